/*
 * Copies the process's standard output and standard error, plus log4j events through an appender
 * it hands out, into a read-only text area in a frame, while still passing console text on to the
 * original streams. Construction swaps System.out and System.err for auto-flushing print streams
 * over a byte buffer; each flush turns the buffered bytes into a line that is inserted into the
 * text area on the event thread. A document listener moves the caret after every insertion: either
 * to the end, so the view follows new output, or, with scroll lock on, to a position pinned after
 * locking. The Clear button and the lock toggle both reset that pinned position so it is taken
 * again.
 */
package itec.blue;

import com.torriza.vei.blue.Resources;

import itec.util.Messages;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Writer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;

import org.apache.log4j.Appender;
import org.apache.log4j.EnhancedPatternLayout;
import org.apache.log4j.WriterAppender;

public class ConsoleLogWindow extends JFrame {
    private static Messages messages = Messages.getMessages(Resources.class);
    private JToggleButton scrollLockButton;
    private JTextArea logViewTextArea;

    public ConsoleLogWindow() {
        super(Blue.getInstance().getLicenseApplicationPackage().title);

        // getLogViewJTextArea builds the area on demand, so console output that arrives before the
        // area is laid out still has a target.
        copySystemOutAndSystemErrToLogWindow();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JScrollPane scrollArea = new JScrollPane(getLogViewJTextArea());
        scrollArea.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollArea.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        add(scrollArea);
        JPanel buttonPanel = new JPanel();
        JButton clearButton = new JButton(messages.msg("Blue.log_window_clear"));
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getLogViewJTextArea().setText("");
                // -1 means no pinned position; with scroll lock on, the next insertion pins the
                // caret at the text length at that moment.
                caretPosition = -1;
            }
        });
        JButton copyButton = new JButton(messages.msg("Blue.log_window_copy"));
        copyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The whole log is copied, not the current selection.
                final StringSelection stringSelection = new StringSelection(logViewTextArea.getText());
                final Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
                // With a null owner, nothing is told when another program later replaces the
                // clipboard contents.
                clpbrd.setContents(stringSelection, null);
            }
        });
        buttonPanel.add(clearButton);
        buttonPanel.add(copyButton);
        buttonPanel.add(getLogViewScrollLockButton());
        add(buttonPanel, BorderLayout.PAGE_END);
        pack();
    }

    /**
     * Each call builds a new appender writing straight into the text area. The append is posted
     * from the logging thread to the event thread.
     */
    public Appender getConsoleLogWindowAppender() {
        // The layout writes an ISO 8601 timestamp, the level padded to five characters, the last
        // two segments of the logger name, the caller location, the message and a newline.
        WriterAppender appender =
            new WriterAppender(new EnhancedPatternLayout("%d{ISO8601} %-5p %c{2} [%l] %m%n"), new Writer() {
                @Override
                public void write(char cbuf[], int off, int len) throws IOException {
                    // The characters are copied into a String before posting, so the task that
                    // runs later does not depend on the array after write returns.
                    final String text = new String(cbuf, off, len);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            getLogViewJTextArea().append(text);
                        }
                    });
                }

                // Text is handed off in write, so flush and close have nothing to do.
                @Override
                public void flush() throws IOException {
                }

                @Override
                public void close() throws IOException {
                }
            });
        appender.activateOptions();
        return appender;
    }

    public JToggleButton getLogViewScrollLockButton() {
        if (scrollLockButton == null) {
            scrollLockButton = new JToggleButton(messages.msg("Blue.log_window_scroll_lock"), false);
            scrollLockButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Turning the lock on clears the pinned position, so the first insertion after
                    // locking records where the caret stays; turning it off lets the next
                    // insertion follow the end again.
                    if (scrollLocked) {
                        scrollLocked = false;
                    } else {
                        scrollLocked = true;
                        caretPosition = -1;
                    }
                }
            });
        }
        return scrollLockButton;
    }

    /**
     * In the shown code both fields are touched only from button handlers and document events
     * raised by edits made on the event thread.
     */
    private boolean scrollLocked = false;
    private int caretPosition = -1;

    public JTextArea getLogViewJTextArea() {
        if (logViewTextArea == null) {
            logViewTextArea = new JTextArea(30, 80);
            logViewTextArea.setEditable(false);
            logViewTextArea.getDocument().addDocumentListener(new DocumentListener() {
                public void removeUpdate(DocumentEvent e) {
                }

                public void insertUpdate(DocumentEvent e) {
                    if (scrollLocked) {
                        if (caretPosition == -1) {
                            // insertUpdate runs after the insert, so the pinned value includes it:
                            // lock on at 500 characters, then a 40-character line arrives, and the
                            // caret is pinned at 540 while later lines go below it.
                            caretPosition = logViewTextArea.getText().length();
                        }
                        logViewTextArea.setCaretPosition(caretPosition);
                    } else {
                        // follow
                        caretPosition = -1;
                        // Moving the caret to the end is what scrolls the view along with new
                        // output.
                        logViewTextArea.setCaretPosition(logViewTextArea.getText().length());
                    }
                }

                public void changedUpdate(DocumentEvent e) {
                }
            });
        }
        return logViewTextArea;
    }

    /**
     * Each call wraps whatever System.out and System.err are at that moment and keeps them as
     * delegates, so console output still appears where it did before.
     */
    public void copySystemOutAndSystemErrToLogWindow() {
        ConsoleOutputStream outConsoleOutputStream = new ConsoleOutputStream(System.out);
        ConsoleOutputStream errConsoleOutputStream = new ConsoleOutputStream(System.err);
        // With auto-flush, println and byte-array writes call flush on the stream, which is the
        // only path that moves text into the window.
        System.setOut(new PrintStream(outConsoleOutputStream, true));
        System.setErr(new PrintStream(errConsoleOutputStream, true));
    }

    /**
     * Bytes pile up between flushes; flush decodes them with the platform default charset through
     * toString.
     */
    private class ConsoleOutputStream extends ByteArrayOutputStream {
        private final String lineSeparator = System.getProperty("line.separator");
        private StringBuffer buffer = new StringBuffer(80);
        private boolean firstLine = true;
        private PrintStream delegate;

        public ConsoleOutputStream(PrintStream printStream) {
            delegate = printStream;
        }

        public void flush() {
            String message = toString();
            // Empty flushes are ignored, so repeated flush calls add no blank entries; reset
            // empties the byte buffer for the next message.
            if (message.length() == 0) {
                return;
            }
            appendMessage(message);
            reset();
        }

        private void appendMessage(String message) {
            // A message that is only the line separator is held and sent in front of the next
            // message, so a lone separator followed by "done" reaches the window as one insert.
            if (lineSeparator.equals(message)) {
                buffer.append(message);
            } else {
                buffer.append(message);
                flushToLogView();
            }
        }

        private void flushToLogView() {
            if (firstLine) {
                // This check is made only before this stream's first line: if the area already
                // holds text, for example from the other stream or the appender, a newline is put
                // in front so the first line starts on its own line.
                if (!(getLogViewJTextArea().getDocument().getLength() == 0)) {
                    buffer.insert(0, "\n");
                }
            }
            firstLine = false;
            // The text is snapshotted before the buffer is cleared at the end, because the posted
            // task runs later.
            final String line = buffer.toString();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The offset is read inside the task, so it reflects inserts posted
                        // earlier and the line is always appended; a BadLocationException is
                        // dropped.
                        int offset = getLogViewJTextArea().getDocument().getLength();
                        getLogViewJTextArea().getDocument().insertString(offset, line, new SimpleAttributeSet());
                    } catch (BadLocationException e) {}
                }
            });
            if (delegate != null) {
                // The same text also goes to the original stream.
                delegate.append(line);
            }
            buffer.setLength(0);
        }
    }
}
