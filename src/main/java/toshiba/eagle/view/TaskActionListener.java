/*
 * Reacts to a click on a NewTaskFrame's button by editing the frame's task according to its
 * codeTask. It may open SetParamPanel, ParamNamePanel or DatePickerPanel in a dialog, or in auto
 * mode take the checksum task's days directly. It first clears task.requiresAck and treats a true
 * value afterwards as the sign that there is something to show. In that case the task's XML and
 * item count go into info1Field and info1Button. Otherwise, in manual mode, it explains why and
 * turns the button red.
 */
package toshiba.eagle.view;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.sync.DatePickerPanel;
import app.sync.ParamNamePanel;
import app.sync.SetParamPanel;
import app.util.AppUtil;

final class TaskActionListener implements ActionListener {
  
  /**
   * The frame whose task, autoMode flag and info1 widgets this listener reads and writes.
   */
  private NewTaskFrame panel;

  TaskActionListener(NewTaskFrame panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Cleared on every click, so a true left over from an earlier click cannot make an empty
    // result look accepted.
    panel.task.requiresAck = false;
    String buttonText = "";
    Color buttonColor = Color.GREEN;
    String viewText = "";
    String description = "";
    if (panel.task.codeTask.equals("SET_SDC_PARAM")) {
      // The dialog's return value is ignored. Whether anything was set is read from requiresAck
      // afterwards.
      JOptionPane.showConfirmDialog(null, new SetParamPanel(panel.task),
                                    "SET SDC PARAM",
                                    JOptionPane.YES_NO_OPTION);
      System.out.println(" TASK.OK " + panel.task.requiresAck);
      System.out.println(" TASK.SET_SDC_PARAMS SIZE " +
                         panel.task.getSetParams().size());
      viewText = panel.task.setParamsXml();
      buttonText = "PARAMS (" + panel.task.getSetParams().size() + ")";
      // Each successful update gets a new random colour.
      buttonColor = AppUtil.randomColor();
      if (!panel.task.requiresAck) {
        description = "NO PARAMETER SET";
      }
    }
    else if (panel.task.codeTask.equals("CHECK_SDC_PARAM")) {
      JOptionPane.showConfirmDialog(null, new ParamNamePanel(panel.task),
                                    "CHECK SDC PARAM",
                                    JOptionPane.YES_NO_OPTION);
      System.out.println(" TASK.OK " + panel.task.requiresAck);
      System.out.println(" TASK.CHECK_SDC_PARAMS SIZE " +
                         panel.task.getCheckParams().size());

      viewText = panel.task.checkParamsXml();
      buttonText = "PARAMS (" + panel.task.getCheckParams().size() + ")";
      buttonColor = AppUtil.randomColor();
      if (!panel.task.requiresAck) {
        description = "NO PARAMETER NAME SET";
      }
    }
    else if (panel.task.codeTask.equals("VSDC_VCIS_RECEIPT_CHECKSUM")) {
      // In auto mode no dialog opens. The task is marked acknowledged outright and its days are
      // shown through showDayStates.
      if (panel.autoMode) {
        panel.task.requiresAck = true;
        viewText = panel.task.daysXml();
        buttonText = "VIEW ( " + panel.task.getDays().size() + " )";
        buttonColor = AppUtil.randomColor();
        NewTaskFrame.showDayStates(panel.task.getDays(), "DATES TO CHECK");
      }
      else {
        JOptionPane.showConfirmDialog(null, new DatePickerPanel(panel.task),
                                      "ADD SDC DAY TO CHECK",
                                      JOptionPane.YES_NO_OPTION);
        System.out.println(" TASK.OK " + panel.task.requiresAck);
        System.out.println(" TASK.SDC_PARAMS SIZE " +
                           panel.task.getDays().size());
        viewText = panel.task.daysXml();
        buttonText = "DAYS (" + panel.task.getDays().size() + ")";
        buttonColor = AppUtil.randomColor();
        if (!panel.task.requiresAck) {
          description = "NO DAY TO ADD";
        }
      }
    }

    // A codeTask that matches no branch leaves requiresAck false and description empty. In manual
    // mode it then gets an empty message dialog and a red button; in auto mode nothing changes.
    if (panel.task.requiresAck) {
      panel.info1Field.setText(viewText);
      panel.info1Button.setText(buttonText);
      panel.info1Button.setBackground(buttonColor);
    }
    else {
      if (!panel.autoMode) {
        // description explains why nothing was set, for example NO DAY TO ADD when the date picker
        // added nothing.
        JOptionPane.showMessageDialog(null, description);
        panel.info1Button.setBackground(Color.RED);
      }
    }
  }
}
