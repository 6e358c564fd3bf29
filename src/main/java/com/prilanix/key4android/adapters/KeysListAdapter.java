/*
 * Shows each stored key as a card in a RecyclerView and turns a card's open or delete request into
 * a call on a KeyInteractor, reporting progress and results to the IKeyCallback the host supplies.
 * onBindViewHolder wires each card's presenter callback: needOpen either fakes success for test
 * keys or goes to openKey, and needDelete goes to deleteKey. openKey saves the key through
 * KeyManager before asking the interactor to open it, and an onDelete answer opens a confirmation
 * dialog that can lead into deleteKey. The adapter works on its own copy of the item list, which
 * deleteKey and removeItem shrink, and many results reach the card only after
 * Config.DEFAULT_SUCCESS_DELAY.
 */
package com.prilanix.key4android.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanix.key4android.R;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.eventBus.LockRefresh;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.shortcut.KeyManager;
import com.prilanix.key4android.ui.IGeneralInteractorListeners;
import com.prilanix.key4android.ui.keyView.KeyInteractor;
import com.prilanix.key4android.ui.keyView.KeyInteractorImpl;
import com.prilanix.key4android.ui.keyView.KeyPresenter;
import com.prilanix.key4android.ui.keyView.KeyView;
import com.prilanix.key4android.utils.VibrateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KeysListAdapter extends RecyclerView.Adapter<KeysListAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private List<keyObject> mItems;
    private KeyInteractor keyInteractor;
    private IKeyCallback iKeyCallback;

    public KeysListAdapter(Context context, List<keyObject> items, IKeyCallback generalListeners) {
        mContext = context;
        // Copying the list means removals made here leave the caller's list untouched; a null list
        // would throw here, so getItemCount's null check cannot be reached through this
        // constructor.
        mItems = new ArrayList<>(items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        keyInteractor = new KeyInteractorImpl();
        iKeyCallback = generalListeners;
    }

    /**
     * Host hooks for progress, refresh state and an empty list; onFail, onRepeat, onAppUpdate and
     * onError, which the listeners below forward to, are inherited from
     * IGeneralInteractorListeners.
     */
    public interface IKeyCallback extends IGeneralInteractorListeners {
        void showEmptyNameError();
        void showProgress();
        void hideProgress();
        void permitRefresh(Boolean value);
        void restrictRefresh();
        void emptyList();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the RecyclerView attaches the returned view itself.
        View view = inflater.inflate(R.layout.item_key, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {

        // The position is taken from the holder rather than the index argument, and the callbacks
        // below capture it, so open and delete act on whatever item sat at this position when the
        // card was bound.
        int position = holder.getAdapterPosition();
        holder.keyView.setTextContent(mItems.get(position), new KeyPresenter.ICallback() {
            @Override
            public void needOpen() {
                // Tells EventBus subscribers to lock refresh before any work starts; open and
                // delete both post this.
                EventBus.getDefault().post(new LockRefresh(true));

                // Test keys only simulate a successful opening
                if(mItems.get(position).isTestKey()) {
                    // Test keys never reach the interactor or show progress: after 2000 ms the
                    // phone vibrates and the card shows success on the thread that bound it.
                    new Handler().postDelayed(() -> {
                        VibrateUtils.vibrateSuccess(mContext);
                        holder.keyView.successOpen();

                    } , 2000);
                } else {
                    openKey(position, holder);
                }

            }

            @Override
            public void needDelete() {
                EventBus.getDefault().post(new LockRefresh(true));
                // Progress is shown here, and every result branch of deleteKey hides it again.
                iKeyCallback.showProgress();
                deleteKey(position, holder);
            }

            @Override
            public void showEmptyNameError() {
                iKeyCallback.showEmptyNameError();
            }
        });

    }

    /**
     * The key object is captured, not just its index, so the delayed removal can locate it even if
     * the list has shifted. Failures and repeats are forwarded at once with refresh disallowed,
     * while errors mark the card as failed after the delay.
     */
    private void deleteKey(int position, ViewHolder holder) {
        keyObject key = mItems.get(position);
        keyInteractor.delete(key, new KeyInteractor.onDeleteListener() {
            @Override
            public void onDeleteSuccess() {
                iKeyCallback.hideProgress();
                //Remove the deleted key's card after a delay
                new Handler().postDelayed(() -> {
                        // The key is looked up again, as an earlier removal may have moved it;
                        // -1 means it is already gone.
                        int index = mItems.indexOf(key);
                        if (index != -1) {
                            mItems.remove(index);
                            notifyItemRemoved(index);
                            // Items from the removed index onward are rebound so their callbacks
                            // capture their new positions.
                            notifyItemRangeChanged(index, getItemCount());
                            // Tells the host once the last card has been removed.
                            if(getItemCount()<=0) iKeyCallback.emptyList();
                        }
                }, Config.DEFAULT_SUCCESS_DELAY);
            }

            @Override
            public void onFail() {
                iKeyCallback.hideProgress();
                iKeyCallback.permitRefresh(false);
                iKeyCallback.onFail();
            }

            @Override
            public void onRepeat() {
                iKeyCallback.hideProgress();
                iKeyCallback.permitRefresh(false);
                iKeyCallback.onRepeat();
            }

            @Override
            public void onAppUpdate() {
                iKeyCallback.hideProgress();
                iKeyCallback.permitRefresh(false);
                iKeyCallback.onAppUpdate();
            }

            @Override
            public void onError(int errorCode, int... code) {
                iKeyCallback.hideProgress();
                // The card is marked as failed after the delay, and the error is forwarded with
                // the same code values.
                new Handler().postDelayed(() -> {
                    holder.keyView.errorOpen();
                    iKeyCallback.hideProgress();
                    iKeyCallback.permitRefresh(false);
                    iKeyCallback.onError(errorCode, code);
                }, Config.DEFAULT_SUCCESS_DELAY);
            }

            @Override
            public void onError(String errorMsg, int... code) {
                iKeyCallback.hideProgress();
                new Handler().postDelayed(() -> {
                    holder.keyView.errorOpen();
                    iKeyCallback.hideProgress();
                    iKeyCallback.permitRefresh(false);
                    iKeyCallback.onError(errorMsg, code);
                }, Config.DEFAULT_SUCCESS_DELAY);
            }
        });
    }

    /**
     * Refresh is restricted and progress shown before the key is saved and opened. Only
     * onOpenSuccess passes true to permitRefresh; every other result passes false.
     */
    private void openKey(int position, ViewHolder holder) {
        iKeyCallback.restrictRefresh();
        iKeyCallback.showProgress();

        // The key is saved through KeyManager before the open request, so the save happens whether
        // or not the open succeeds.
        new KeyManager().saveKey(mItems.get(position));
        keyInteractor.open(mItems.get(position), new KeyInteractor.onKeyOpenListener() {
            @Override
            public void onOpenSuccess() {
                new Handler().postDelayed(() -> {
                    holder.keyView.successOpen();
                    iKeyCallback.hideProgress();
                    iKeyCallback.permitRefresh(true);
                }, Config.DEFAULT_SUCCESS_DELAY);
            }

            // The interactor reports that this key should be deleted: the card shows failure, then
            // the user is asked whether to delete it.
            @Override
            public void onDelete() {
                new Handler().postDelayed(() -> {
                    holder.keyView.errorOpen();
                    iKeyCallback.hideProgress();
                    iKeyCallback.permitRefresh(false);
                    showDeleteDialog(position, holder);
                }, Config.DEFAULT_SUCCESS_DELAY);
            }

            // Unlike the error branches, these three forward at once and leave the card's state
            // unchanged.
            @Override
            public void onFail() {
                iKeyCallback.hideProgress();
                iKeyCallback.permitRefresh(false);
                iKeyCallback.onFail();
            }

            @Override
            public void onRepeat() {
                iKeyCallback.hideProgress();
                iKeyCallback.permitRefresh(false);
                iKeyCallback.onRepeat();
            }

            @Override
            public void onAppUpdate() {
                iKeyCallback.hideProgress();
                iKeyCallback.permitRefresh(false);
                iKeyCallback.onAppUpdate();
            }

            @Override
            public void onError(int errorCode, int... code) {
                new Handler().postDelayed(() -> {
                    holder.keyView.errorOpen();
                    iKeyCallback.hideProgress();
                    iKeyCallback.permitRefresh(false);
                    iKeyCallback.onError(errorCode, code);
                }, Config.DEFAULT_SUCCESS_DELAY);
            }

            @Override
            public void onError(String errorMsg, int... code) {
                new Handler().postDelayed(() -> {
                    holder.keyView.errorOpen();
                    iKeyCallback.hideProgress();
                    iKeyCallback.permitRefresh(false);
                    iKeyCallback.onError(errorMsg, code);
                }, Config.DEFAULT_SUCCESS_DELAY);
            }
        });
    }

    /**
     * A Yes answer runs deleteKey with the same position and holder, whose progress and results
     * then follow the normal delete path; the null listener on No just closes the dialog.
     */
    private void showDeleteDialog(int position, ViewHolder holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);

        builder.setTitle(R.string.delete_key_dialog_title);
        builder.setMessage(R.string.delete_key_dialog_message);
        builder.setPositiveButton(R.string.yes,
                (dialog, which) -> deleteKey(position, holder));

        builder.setNegativeButton(R.string.no, null);

        builder.show();
    }

    @Override
    public int getItemCount() {
        if (mItems != null) {
            return mItems.size();
        }

        return 0;
    }

    /**
     * Removes by index without telling the host, so emptyList is not called here even when the
     * list becomes empty; an out-of-range index throws from ArrayList.remove.
     */
    public void removeItem(int index) {
        mItems.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, getItemCount());
    }

    /**
     * Holds the card's KeyView, found by the keyview_key id in item_key; setKeyView can replace it
     * after construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private KeyView keyView;

        public KeyView getKeyView() {
            return keyView;
        }

        public void setKeyView(KeyView keyView) {
            this.keyView = keyView;
        }

        ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            keyView = itemLayoutView.findViewById(R.id.keyview_key);
        }
    }
}
