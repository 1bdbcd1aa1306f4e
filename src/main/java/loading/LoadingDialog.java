/*
 * Builds a title-less dialog whose content is one horizontal row: an indeterminate spinner
 * followed by a message, padded by 16 dp on every side. The Builder collects the text and colours,
 * and build() turns them into new views on a new dialog each time it is called, so one Builder can
 * produce several separate dialogs. A colour is applied only when its setter was called; otherwise
 * the platform default stays.
 */
package loading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinning progress indicator and a message, shown while a stream buffers.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private int progressColor;
        /**
         * Set together with progressColor so an unset colour can be told apart from the colour
         * value 0, which build() would otherwise apply as a fully transparent tint.
         */
        private boolean hasProgressColor;
        /**
         * Starts empty so build() has text to set even when setMessage is never called.
         */
        private String message = "";
        private int messageColor;
        private boolean hasMessageColor;

        public Builder(Context context) {
            this.context = context;
        }

        /** The style code is accepted, but this dialog has one look: a spinner beside the message. */
        public Builder setStyle(int style) {
            return this;
        }

        public Builder setProgressColor(int color) {
            this.progressColor = color;
            this.hasProgressColor = true;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            this.hasMessageColor = true;
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(context);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // 16 dp converted to pixels and truncated: density 2.0 gives 32 px and density 1.5
            // gives 24 px. The same value is also used as the gap to the left of the message.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);

            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            if (hasProgressColor) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
            }
            layout.addView(progressBar);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(padding, 0, 0, 0);
            if (hasMessageColor) {
                messageView.setTextColor(messageColor);
            }
            layout.addView(messageView);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
