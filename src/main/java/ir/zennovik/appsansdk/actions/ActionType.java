/*
 * Enumerates the kinds of action string that ActionHelper.getActionType recognises, plus
 * ACTION_TYPE_NONE for unmatched strings; extensions receive the detected value when they build
 * their own runnables.
 */
package ir.zennovik.appsansdk.actions;

public enum ActionType {
    ACTION_TYPE_COMMAND,
    ACTION_TYPE_DIALOG,
    ACTION_TYPE_APP,
    ACTION_TYPE_ZENNOVIK,
    ACTION_TYPE_PAGE,
    ACTION_TYPE_CALL,
    ACTION_TYPE_SHARE,
    ACTION_TYPE_VIEW,
    ACTION_TYPE_VIEW_BASE64,
    ACTION_TYPE_NAVIGATE,
    ACTION_TYPE_VIDEO_STRAM,
    ACTION_TYPE_UPDATE,
    ACTION_TYPE_QRCODE,
    ACTION_TYPE_IMAGE_PICKER,
    ACTION_TYPE_WEB,
    ACTION_TYPE_SNACK,
    ACTION_TYPE_ACTION,
    ACTION_TYPE_INLINE_UPDATE,
    ACTION_TYPE_APP_STORAGE,
    ACTION_TYPE_REQUEST_PERMISSION,
    ACTION_TYPE_RESULT,
    ACTION_TYPE_LOCATION,
    ACTION_TYPE_NONE
}
