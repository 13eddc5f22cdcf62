package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Runs an action on the event thread and answers the modal dialogs it opens, in turn: an Integer
 * is the option chosen, a String is typed into the dialog's input (or its first text field), or
 * picks the choice of that name, before OK, or is the file a file chooser opens. null, and every
 * dialog after the answers run out, gets OK with the dialog's default (a file chooser, Cancel). A
 * Consumer is given the pane later on the event thread, and closes it itself; the dialogs it opens
 * take the next answers. Returns the text that each dialog showed.
 */
public final class Dialogs {

    @SuppressWarnings("unchecked")
    public static List<String> run(Runnable action, Object... answers) throws Exception {
        LinkedList<Object> queue = new LinkedList<>(Arrays.asList(answers));
        List<String> shown = new ArrayList<>();
        Set<JComponent> handed = new HashSet<>();
        boolean[] done = {false};
        Throwable[] failure = {null};
        EventQueue.invokeLater(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            done[0] = true;
        });
        long end = System.currentTimeMillis() + 60000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            JComponent[] pane = {null};
            EventQueue.invokeAndWait(() -> pane[0] = showingPane(handed));
            if (pane[0] != null) {
                Object answer = queue.isEmpty() ? null : queue.removeFirst();
                EventQueue.invokeAndWait(() -> shown.add(text(pane[0])));
                if (answer instanceof Consumer) {
                    handed.add(pane[0]);
                    EventQueue.invokeLater(() -> ((Consumer<JOptionPane>) answer).accept((JOptionPane) pane[0]));
                } else {
                    EventQueue.invokeAndWait(() -> answer(pane[0], answer));
                }
            }
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        if (!done[0]) {
            throw new AssertionError("action still running; dialogs: " + shown);
        }
        return shown;
    }

    /** The option pane or file chooser of a dialog that waits for an answer. */
    static JComponent showingPane(Set<JComponent> handed) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JOptionPane pane = find(w, JOptionPane.class);
                if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE && !handed.contains(pane)) {
                    return pane;
                }
                JFileChooser chooser = find(w, JFileChooser.class);
                if (chooser != null) {
                    return chooser;
                }
            }
        }
        return null;
    }

    /** A file chooser takes a String as the path to open, anything else as Cancel. */
    static void answer(JComponent dialog, Object answer) {
        if (dialog instanceof JFileChooser) {
            JFileChooser chooser = (JFileChooser) dialog;
            if (answer instanceof String) {
                chooser.setSelectedFile(new File((String) answer));
                chooser.approveSelection();
            } else {
                chooser.cancelSelection();
            }
            return;
        }
        JOptionPane pane = (JOptionPane) dialog;
        if (answer == null && pane.getWantsInput()) {
            pane.setInputValue(pane.getInitialSelectionValue());
        }
        if (answer instanceof String) {
            if (pane.getWantsInput()) {
                Object choice = answer;
                for (Object value : pane.getSelectionValues() == null ? new Object[0] : pane.getSelectionValues()) {
                    choice = value.toString().equals(answer) ? value : choice;
                }
                pane.setInputValue(choice);
            } else {
                find(pane, JTextComponent.class).setText((String) answer);
            }
            answer = JOptionPane.OK_OPTION;
        }
        pane.setValue(answer == null ? JOptionPane.OK_OPTION : answer);
    }

    static String text(Component c) {
        if (c instanceof JFileChooser) {
            return ((JFileChooser) c).getDialogTitle();
        }
        if (c instanceof JOptionPane) {
            Object m = ((JOptionPane) c).getMessage();
            return m instanceof Component ? text((Component) m) : String.valueOf(m);
        }
        StringBuilder sb = new StringBuilder();
        if (c instanceof JLabel) {
            sb.append(((JLabel) c).getText()).append(' ');
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                sb.append(text(child));
            }
        }
        return sb.toString();
    }

    /** Disposes every frame, on the event thread. */
    public static void closeAll() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                f.dispose();
            }
        });
    }

    /** The newest window of the type. */
    public static <T extends Window> T lastFrame(Class<T> type) {
        Frame[] frames = Frame.getFrames();
        for (int i = frames.length - 1; i >= 0; i--) {
            if (type.isInstance(frames[i])) {
                return type.cast(frames[i]);
            }
        }
        return null;
    }

    public static <T> T find(Component c, Class<T> type) {
        return find(c, type, null);
    }

    /** The first component of the type, and of that name or button text unless the name is null, in c or below it. */
    @SuppressWarnings("unchecked")
    public static <T> T find(Component c, Class<T> type, String name) {
        if (type.isInstance(c) && (name == null || name.equals(c.getName())
                || c instanceof AbstractButton && name.equals(((AbstractButton) c).getText()))) {
            return (T) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
