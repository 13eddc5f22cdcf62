/*
 * Handles the ADD TASK button of a NewTaskFrame. It reads the frame's fields, checks the
 * performing time and the definition, and fills the frame's shared TaskRequest. When that task has
 * requiresAck set, it sends the task in a one-element list through ToshibaApi.addSdcTasks. The
 * listener writes straight into parent.task, so the frame and this listener change one shared
 * request object. The add button reports the outcome: red after a failed send, and green and
 * disabled after a successful one.
 */
package toshiba.eagle.view;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

import toshiba.service.ToshibaApi;
import app.util.AppUtil;

final class AddTaskListener implements ActionListener {
           private NewTaskFrame parent;

            AddTaskListener(NewTaskFrame parent) {
                this.parent = parent;
            }

            @Override
           public final void actionPerformed(ActionEvent e) {
                String repetition;
                String status = "OPEN";
                String performingTime;
                String category;
                String definition;
                repetition = (String) this.parent.repetitionBox.getSelectedItem();
                performingTime = this.parent.performingTimeField.getText().trim();
                category = (String) this.parent.categoryBox.getSelectedItem();
                definition = this.parent.definitionField.getText().trim();
                String message = "";
                // isSuccess is reset to true on each click and then cleared by each failing check.
                // When both checks fail, message holds the later one, the definition error.
                this.parent.task.isSuccess = true;
                // Any non-empty text containing a dash passes, and a value such as 10:00 fails for
                // lack of one; the date format itself is not parsed here.
                if (performingTime == null || performingTime.equals("") || !performingTime.contains("-")) {
                    this.parent.task.isSuccess = false;
                    message = "VERIFY PERFORMING TIME";
                }

                // After trimming, a definition of 51 characters fails and one of 50 passes; an
                // empty definition is accepted.
                if (definition == null || definition.length() > 50) {
                    this.parent.task.isSuccess = false;
                    message = "DEFINITION CAN NOT HAVE CHARACTERS GREATER THAN 50";
                }
                
                // VSDC_SHUTDOWN overrides both checks: info1 is cleared and isSuccess is forced
                // back to true, while any error text already in message is then not shown.
                if (this.parent.task.codeTask.equals("VSDC_SHUTDOWN")) {
                    this.parent.task.info1 = "";
                    this.parent.task.isSuccess = true;
                }
                if (this.parent.task.isSuccess) {
                    // Raw list that holds at most this one task; its size decides below whether
                    // anything is sent.
                    LinkedList tasks = new LinkedList();
                     Date onDate = new Date();
                    // timeRequested is the moment of the click in the shared AppUtil format, not
                    // the performing time the user typed.
                    this.parent.task.timeRequested = AppUtil.dateTimeFormat.format(onDate);
                    this.parent.task.repetition = repetition;
                    this.parent.task.statusRequest = status;
                    this.parent.task.performingTime = performingTime;
                    this.parent.task.category = category;
                    this.parent.task.definition = definition;
                    System.out.println("task.CODE_TASK "+this.parent.task.codeTask);
                    System.out.println("task.isInfo1Okay "+this.parent.task.requiresAck);
                    // When requiresAck is false the warning below is shown, and with the list
                    // still empty the NO TASK TO SEND message follows.
                    if (this.parent.task.requiresAck == true) {
                        System.out.println(" ohereza kuri cloud ");
                         System.out.println("added task "+tasks.add(this.parent.task));
                         System.out.println(" tasks size "+tasks.size());
                            
                    } else {
                        JOptionPane.showMessageDialog(null, "THERE IS AN ISSUE ON INFO_1");                    }
                         if (tasks.size() > 0) {
                             String response = ToshibaApi.addSdcTasks(tasks);
                             System.out.println(" cloud Response "+response);
                                 // A reply containing SUCCESS in any letter case is accepted, so
                                 // Success also passes; a null reply or any other text returns
                                 // before the success handling.
                                 if (response == null|| !response.toUpperCase().contains("SUCCESS")) {                                       
                                 JOptionPane.showMessageDialog(null, "FAILED TO SEND NEW TASK");
                                 parent.addButton.setBackground(Color.RED);
                                 return;
                                 }
                                JOptionPane.showMessageDialog(null, "NEW TASK SENT SUCCESSFULLY FOR "+parent.task.sdcId);
                                  parent.addButton.setBackground(Color.GREEN);
                                  parent.addButton.setEnabled(false);
                         } else {
                         JOptionPane.showMessageDialog(null, " NO TASK TO SEND ");
                         }
                } else {
                     JOptionPane.showMessageDialog(null, message, "ERROR", JOptionPane.ERROR_MESSAGE);
                    }
            }// end action

}
