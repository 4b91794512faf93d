// Stand-in for the AndExAlertDialog library (not served here): its Builder shows a platform
// AlertDialog with the title, message, buttons, listeners and outside-touch rule it was given.
package ir.androidexception.andexalertdialog;

import android.app.AlertDialog;
import android.content.Context;

public class AndExAlertDialog {

    public interface AndExAlertDialogListener {
        void OnClick(String input);
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        private String positiveBtnText;
        private String negativeBtnText;
        private AndExAlertDialogListener positiveListener;
        private AndExAlertDialogListener negativeListener;
        private boolean cancelableOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder OnPositiveClicked(AndExAlertDialogListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(AndExAlertDialogListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public void build() {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(positiveBtnText, (dialog, which) -> click(positiveListener));
            if (negativeBtnText != null) {
                builder.setNegativeButton(negativeBtnText, (dialog, which) -> click(negativeListener));
            }
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            dialog.show();
        }

        private static void click(AndExAlertDialogListener listener) {
            if (listener != null) {
                // The listener always gets null here, whereas the library passes the text typed
                // into its dialog's input field.
                listener.OnClick(null);
            }
        }
    }
}
