/*
 * Base for dialog screens: show remembers the screen it replaces and switches to the dialog's own
 * screen. dismiss then restores that screen, or a blank form if none was saved, and reports the
 * result to the listener.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public abstract class Dialog {
  protected Display display;
  protected ChoiceListener listener;
  protected Displayable previous;
    protected Dialog(Display display) {
    this.display = display;
  }
  public void dismiss(int result) {
    // When another screen is current, dismiss returns early, so there is no screen switch and no
    // callback.
    if (display.getCurrent() != getScreen()) {
      return;
    }
    if (previous != null) {
      display.setCurrent(previous);
    }
    else {
      display.setCurrent(new Form(""));
    }
    if (listener != null) {
      listener.onChoice(this, result);
    }
  }
  public void show() {
    Displayable current = display.getCurrent();
    Displayable screen = getScreen();
    // Showing a dialog that is already current leaves the saved previous screen unchanged.
    if (current != screen) {
      previous = current;
      display.setCurrent(screen);
    }
  }
  public ChoiceListener getListener() {
    return listener;
  }
  protected abstract Displayable getScreen();
    public void setListener(ChoiceListener listener) {
    this.listener = listener;
  }
}
