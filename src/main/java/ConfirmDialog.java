/*
 * Shows a yes/no confirmation as a form with two commands. Choosing either command closes the
 * dialog through the inherited dismiss, which passes YES or NO to the listener.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ConfirmDialog extends Dialog implements CommandListener {
  public static final int YES = 0;
  public static final int NO = 1;
  protected Form form;
  protected Command noCommand;
  protected Command yesCommand;

  public ConfirmDialog(Display display, String message, String title) {
    this(display, message, title, null, null);
  }
  /**
   * A null label falls back to Yes or No, and a null message becomes empty so the form always gets
   * text to append.
   */
  public ConfirmDialog(Display display, String message, String title, String yesTitle, String noTitle) {
    super(display);
    if (yesTitle == null) {
      yesTitle = "Yes";
    }
    if (noTitle == null) {
      noTitle = "No";
    }
    if (message == null) {
      message = "";
    }
    yesCommand = new Command(yesTitle, Command.OK, 1);
    noCommand = new Command(noTitle, Command.CANCEL, 1);
    form = new Form(title);
    form.setCommandListener(this);
    form.addCommand(yesCommand);
    form.addCommand(noCommand);
    form.append(message);
  }
  /**
   * Commands are matched by identity with the two stored commands, and any other command is
   * ignored.
   */
  public void commandAction(Command c, Displayable s) {
    if (c == yesCommand) {
      dismiss(YES);
    }
    else if (c == noCommand) {
      dismiss(NO);
    }
  }
  protected Displayable getScreen() {
    return form;
  }
}
