package app.boost;

/**
 * The text of the dialog shown when permissions were refused.
 */
public class PermissionDialogInfo {
    public String message;
    public String negativeText;
    public String positiveText;
}
