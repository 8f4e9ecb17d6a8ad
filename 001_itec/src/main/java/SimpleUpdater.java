/*
 * Runs a small updater: it shows an undecorated dialog with an optional splash image over an
 * indeterminate progress bar, while a background SwingWorker swaps an application file for a new
 * one and starts it. The worker renames the old file to a .old backup, renames the new file into
 * the old name, starts it through cmd /c in the same folder, then exits the JVM. writeUpdater
 * copies this class and a named resource from the classpath into the working directory.
 * getExecuteCommand builds the java command line whose arguments match what main reads: image
 * path, folder, old file name, new file name.
 */
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;

public class SimpleUpdater extends JDialog
{
   private BufferedImage image;

   /**
    * Static so that the worker's publish helper in main can set its text without a reference to
    * the dialog; the constructor sets it up and adds it to the content pane.
    */
   private static final JProgressBar progressBar = new JProgressBar();

   public static void main(final String[] args)
   {
      SwingUtilities.invokeLater(new Runnable()
      {
         @Override
         public void run()
         {
            // args[0] is the splash image path; the dialog is built on the event thread while the
            // worker below starts at once, so status text may be set before the dialog is visible.
            new SimpleUpdater(args[0]).setVisible(true);
         }
      });
      
      new SwingWorker<Void, Void>()
      {


         @Override
         protected Void doInBackground() throws Exception
         {
            // args[1] is the folder, args[2] the name of the file to replace and args[3] the name
            // of the new file; both names resolve inside that folder.
            File dir = new File(args[1]);
            File oldExe = new File(dir, args[2]);
            File nuExe = new File(dir, args[3]);

            boolean done = false;
            int i = 0;

            if (oldExe.exists())
            {
               // Removes a backup left by an earlier run so the rename below has a free target;
               // the result is ignored because the file may not exist.
               new File(dir, oldExe.getName() + ".old").delete();
               // Up to ten attempts, since i++ < 10 is checked before each one; each failed
               // attempt waits three seconds, so the loop gives up after about thirty seconds.
               while (!done && i++ < 10)
               {
                  done = oldExe.renameTo(new File(dir, oldExe.getName() + ".old"));
                  publish("Removing old application...");

                  if (!done)
                   Thread.sleep(TimeUnit.SECONDS.toMillis(3));
               }
               // The new file is moved into place only after the backup succeeded; if all ten
               // backup attempts fail, done stays false and nothing is started.
               if (done)
               {
                  // Reset so the second retry loop gets its own ten attempts.
                  done = false;
                  i = 0;

                  while (!done && i++ < 10)
                  {
                     done = nuExe.renameTo(new File(dir, oldExe.getName()));
                     publish("Updating to new application...");

                     if (!done)
                      Thread.sleep(TimeUnit.SECONDS.toMillis(3));
                  }
               }
            }
            else
            {
               while (!done && i++ < 10)
               {
                  // With no old file there is nothing to back up, so the new file is renamed
                  // straight to the old name under the same retry rule.
                  done = nuExe.renameTo(new File(dir, oldExe.getName()));
                  publish("Updating to new application...");

                  if (!done)
                   Thread.sleep(TimeUnit.SECONDS.toMillis(3));
               }
            }

            if (done)
            {
               ProcessBuilder builder = new ProcessBuilder();
               // cmd /c runs the file by name, with the folder as working directory.
               builder.command("cmd", "/c", oldExe.getName());
               builder.directory(dir);
               builder.start();
               publish("Starting application...");

               // Keeps the worker alive for ten seconds so the status stays on screen before
               // done() ends the JVM.
               Thread.sleep(TimeUnit.SECONDS.toMillis(10));
            }
            return null;
         }

         @Override
         protected void done()
         {
            // Runs on the event thread after doInBackground returns or throws; the exit with
            // status 1 follows in either case.
            super.done();
            System.exit(1);
         }

         // Private helper that shadows SwingWorker.publish; it sets the bar text on the event
         // thread, not through process().
         private void publish(final String status)
         {
            SwingUtilities.invokeLater(new Runnable()
            {
               @Override
               public void run()
               {
                  progressBar.setString(status);
               }
            });
         }

      }.execute();
   }

   public static void writeUpdater(String resource) throws IOException
   {
      DataOutputStream output = null;
      InputStream input = null;

      try
      {
         // Copies this class's own bytecode from the classpath into the working directory under
         // the same name, which is where the command from getExecuteCommand looks for
         // SimpleUpdater by default.
         File txt = new File("SimpleUpdater.class");
         txt.createNewFile();
         output = new DataOutputStream(new FileOutputStream(txt));
         input = SimpleUpdater.class.getResourceAsStream("SimpleUpdater.class");
         // Copies one byte per read call until read returns -1 at the end of the stream.
         byte[] b = new byte[1];
         while (input.read(b) != -1)
         {
            output.write(b);
         }
         // The first pair is closed here because both variables are reused for the second copy;
         // the finally block closes only the pair they point to last.
         output.close();
         input.close();

         // The resource name also serves as the output path, relative to the working directory.
         File exe = new File(resource);
         exe.createNewFile();
         output = new DataOutputStream(new FileOutputStream(exe));
         input = SimpleUpdater.class.getResourceAsStream(resource);

         b = new byte[1];
         while (input.read(b) != -1)
         {
            output.write(b);
         }

      }
      catch (IOException e)
      {
         e.printStackTrace();
         throw e;
      }
      finally
      {
         // If opening either stream failed, output or input is still null here and is skipped.
         if (output != null)
            output.close();
         if (input != null)
            input.close();
      }
   }

   /**
    * Builds the command line that runs this class with the JVM's own java.exe, passing the image,
    * the quoted folder of the code-source path as directory, that path's file name as the old file and exe as
    * the new file.
    */
   public static String getExecuteCommand(String freeResource, String exe)
   {
      // Turns the code-source location, a URL, into a File so that its parent folder and its file
      // name can be passed as the folder and old-file arguments.
      File file = new File(URI.create(SimpleUpdater.class.getProtectionDomain().getCodeSource().getLocation().toString()));
      StringBuilder b = new StringBuilder();
      b.append("\"");
      b.append(System.getProperty("sun.boot.library.path")).append(File.separatorChar).append("java.exe");
      b.append("\" SimpleUpdater ");
      b.append(freeResource).append(" ");
      b.append("\"").append(file.getParent()).append("\"").append(" ");
      b.append(file.getName()).append(" ");
      b.append(exe);
      return b.toString();
   }

   private SimpleUpdater(String img)
   {
      try
      {
         // A missing or unreadable image is ignored; image stays null and the dialog shows only
         // the progress bar.
         image = ImageIO.read(new File(img));
      }
      catch (Exception iex)
      {
      }

      JPanel pane = new JPanel();
      pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
      progressBar.setIndeterminate(true);
      progressBar.setStringPainted(true);
      progressBar.setVisible(true);
      if (image != null)
      {
         JLabel label = new JLabel(new ImageIcon(image));
         label.setSize(image.getWidth(), image.getHeight());
         pane.add(label, 0.5f);
         label.setOpaque(false);
      }
      progressBar.setBorder(new EmptyBorder(5, 5, 15, 5));
      pane.add(progressBar);
      if (image != null)
      {
         // The extra 35 pixels leave room under the image for the bar and its 5/15-pixel border;
         // without an image, pack() uses the bar's own size.
         pane.setPreferredSize(new Dimension(image.getWidth(), image.getHeight() + 35));
      }
      pane.setOpaque(false);
      getRootPane().setOpaque(false);
      setContentPane(pane);
      // Must come before pack(), which makes the dialog displayable; Swing refuses to change the
      // decoration of a displayable window.
      setUndecorated(true);
      pack();
      // null centers the dialog on the screen.
      setLocationRelativeTo(null);
   }
}
