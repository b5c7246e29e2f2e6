/*
 * Checks that a ConfirmDialog shown over the game's canvas puts the canvas back after either
 * command and calls its listener exactly once with the result and the dialog itself. show
 * registers a listener that records into shared fields, and answer delivers a command through the
 * emulator's display access, then waits for it to be handled.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** ConfirmDialog over the game's screen, answered by its commands. */
public class ConfirmDialogTest extends GameHost {

  /**
   * Counts listener calls across both dialogs of the test.
   */
  int calls;
  int choice;
  Dialog source;

  ConfirmDialog show(String message, String yes, String no) throws Exception {
    Display display = midlet.display;
    ConfirmDialog dialog = new ConfirmDialog(display, message, "Confirm", yes, no);
    dialog.setListener((from, result) -> {
      calls++;
      choice = result;
      source = from;
    });
    dialog.show();
    // show may take effect later on the host's event thread, so this waits for the form.
    waitFor(() -> display.getCurrent() == dialog.form);
    return dialog;
  }

  void answer(ConfirmDialog dialog, boolean yes) throws Exception {
    MIDletBridge.getMIDletAccess(midlet).getDisplayAccess()
        .commandAction(yes ? dialog.yesCommand : dialog.noCommand, dialog.form);
    sync();
  }

  @Test
  public void yesOrNoRestoresThePreviousScreenAndTellsTheListenerOnce() throws Exception {
    startAtMenu();
    // Null labels leave the default commands, such as the checked "Yes".
    ConfirmDialog dialog = show("Delete all?", null, null);
    assertEquals("Delete all?", ((StringItem) dialog.form.get(0)).getText());
    assertEquals("Yes", dialog.yesCommand.getLabel());
    answer(dialog, true);
    waitFor(() -> midlet.display.getCurrent() == canvas);
    assertEquals(1, calls);
    assertEquals(ConfirmDialog.YES, choice);
    assertSame(dialog, source);
    // a second dismiss is ignored
    dialog.dismiss(ConfirmDialog.NO);
    assertEquals(1, calls);

    ConfirmDialog other = show(null, "Sure", "Back");
    assertEquals("Back", other.noCommand.getLabel());
    answer(other, false);
    waitFor(() -> midlet.display.getCurrent() == canvas);
    // The fields are never reset between dialogs, so the second answer makes two.
    assertEquals(2, calls);
    assertEquals(ConfirmDialog.NO, choice);
  }
}
