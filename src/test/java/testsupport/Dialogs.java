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
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Runs an action on the event thread and answers the modal dialogs it opens, in turn: an Integer
 * is the option chosen, a String is typed into the dialog's input (or its first text field) before
 * OK, or is the file a file chooser opens. When the answers run out, each further dialog gets OK
 * (a file chooser, Cancel). Returns the text that each dialog showed.
 */
public final class Dialogs {

    public static List<String> run(Runnable action, Object... answers) throws Exception {
        LinkedList<Object> queue = new LinkedList<>(Arrays.asList(answers));
        List<String> shown = new ArrayList<>();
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
            EventQueue.invokeAndWait(() -> pane[0] = showingPane());
            if (pane[0] != null) {
                Object answer = queue.isEmpty() ? null : queue.removeFirst();
                EventQueue.invokeAndWait(() -> {
                    shown.add(text(pane[0]));
                    answer(pane[0], answer);
                });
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
    static JComponent showingPane() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JOptionPane pane = find(w, JOptionPane.class);
                if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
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
        if (answer instanceof String) {
            if (pane.getWantsInput()) {
                pane.setInputValue(answer);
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

    /** The first component of the type, and of that name unless the name is null, in c or below it. */
    @SuppressWarnings("unchecked")
    public static <T> T find(Component c, Class<T> type, String name) {
        if (type.isInstance(c) && (name == null || name.equals(c.getName()))) {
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
