/**
 * Called after a Dialog is dismissed, with its result code, e.g. ConfirmDialog.YES or NO.
 */
public interface ChoiceListener {
  public void onChoice(Dialog source, int choice);
}
