/*
 * Handles the result of a game publish or update request started by ProjectActions.submitGame. On
 * success it closes the upload dialog, shows a toast chosen from the returned review state and
 * runs onDone. On failure it keeps the dialog open, re-enables the submit button with its saved
 * label and shows the error.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

public class UploadResultCallback implements ApiCallback<Game.ActionResult> {
    public final Fragment fragment;
    public final Dialog dialog;
    public final boolean isUpdate;
    public final Runnable onDone;
    public final TextView okBtn;
    public final CharSequence origBtn;

    public UploadResultCallback(Fragment fragment, Dialog dialog, boolean isUpdate,
                                Runnable onDone, TextView okBtn, CharSequence origBtn) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.isUpdate = isUpdate;
        this.onDone = onDone;
        this.okBtn = okBtn;
        this.origBtn = origBtn;
    }

    @Override
    public void onSuccess(Game.ActionResult data, BaseResponse.Cursor c) {
        if (!fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(() -> {
            dialog.dismiss();
            String review = data == null ? "" : data.getReview();
            // A pending review takes priority over the update or new-upload wording, e.g. an
            // update that returns review pending shows game_submitted.
            int msg = "pending".equals(review) ? R.string.game_submitted
                    : isUpdate ? R.string.game_updated : R.string.game_uploaded;
            Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show();
            if (onDone != null) onDone.run();
        });
    }

    @Override
    public void onFailure(String error) {
        if (!fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(() -> {
            okBtn.setEnabled(true);
            okBtn.setText(origBtn);
            ProjectActions.showErrorToast(fragment, error);
        });
    }
}
