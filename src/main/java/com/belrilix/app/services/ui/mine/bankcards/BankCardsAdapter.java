/*
 * Backs a RecyclerView of a user's bank cards. Each row shows the bank name, the decrypted account
 * number masked to its last four characters, and a checkbox that is checked when the card has
 * status 2, the default. Buttons on each row make that card the default, delete it after a
 * confirmation dialog, or open CardInfoActivity with the card posted as a sticky EventBus event.
 * Default and delete requests go through WalletApi, signed with a timestamp. The shared mList, its
 * status fields and the copy cached in CardSessionManager are then updated to match.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.CardSessionManager;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.BankModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.events.BankCardHolder;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.utils.SecurityUtils;

import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class BankCardsAdapter extends RecyclerView.Adapter<BankCardsAdapter.ViewHolder> {

    /**
     * Index of the default row. A checkbox click recomputes it from the status fields, the click
     * sets it to the chosen position, and rmItem resets it to 0 when it promotes the first card.
     */
    private int mselectedPos = 0;//初始化的时候选择第一个条目
    /**
     * Kept so that a checkbox click can find the on-screen holder of the previous default and
     * uncheck it directly.
     */
    private RecyclerView mrecyclerView;
    /**
     * Cards behind the rows: status 2 marks the default and 1 marks the others. The click
     * handlers, addItem and rmItem change it in place, and setItem swaps in another list.
     */
    List<BankModel> mList;
    private OnItemClickListener onItemClickListner;

    public void setOnItemClickListner(OnItemClickListener onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public static interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    WalletApi mineApi;
    ApiManager apiManager;
    private int type;
    NurseModel nurseModel;

    /**
     * Builds its own ApiManager from the RecyclerView's context to get the WalletApi used by the
     * default and delete requests. The list is kept by reference, so changes the adapter makes are
     * visible to the caller's list.
     */
    public BankCardsAdapter(List<BankModel> datas, RecyclerView view, int type) {
        this.mrecyclerView = view;
        this.mList = datas;
        this.type = type;
        apiManager = new ApiManager(view.getContext());
        mineApi = apiManager.getWalletApi();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_union_name)
        TextView name;
        @BindView(R.id.rb_default)
        CheckBox defaubutton;
        @BindView(R.id.tv_card_numb)
        TextView number;
        @BindView(R.id.btn_union_check)
        Button check;
        @BindView(R.id.btn_union_delete)
        Button delete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five @BindView fields from itemView. Before this call they are null, and
            // onBindViewHolder reads all of them.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public BankCardsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_bankcards, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (position == 0) {
            holder.defaubutton.setChecked(true);
        }
        // The checkbox state always comes from status, so a recycled holder's old check mark is
        // overwritten on every bind: status 2 checks it, and any other value clears it.
        int bankstatus = mList.get(position).getStatus();
        if (bankstatus == 2) {
            holder.defaubutton.setChecked(true);
        } else {
            holder.defaubutton.setChecked(false);
        }
        Log.i("AChilde", mList.toString());
        holder.name.setText(mList.get(position).getBankName());
        Log.i("AChilde", "解密前的卡号为: " + mList.get(position).getAccountNo().toString());
        // The stored account number is encrypted. It is decrypted here only to build the masked
        // text.
        String acountNo = SecurityUtils.decrypt(mList.get(position).getAccountNo().toString());
        // only the masked card number is logged
        Log.i("AChilde", "解密后的卡号为: " + (acountNo.length() > 4 ? "**** " + acountNo.substring(acountNo.length() - 4) : "****"));
        String cardnumber = "";
        // Example: a decrypted 1234567890123456 is shown as "**** **** **** 3456". A value of four
        // or fewer characters, such as "123", is shown whole after the mask prefix.
        if (acountNo.length()>4){

            cardnumber = acountNo.substring(acountNo.length() - 4);
        }else {
            cardnumber =  acountNo;
        }
        holder.number.setText("**** **** **** " + cardnumber);

        holder.itemView.setTag(mList.get(position).getId());
        holder.defaubutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old default is found from the status fields, not from the stored
                // mselectedPos. If its row is on screen, its checkbox is unchecked directly.
                // Otherwise notifyItemChanged makes that row rebind from the updated status.
                mselectedPos = findDefaultPos();
                ViewHolder viewHolder = (ViewHolder) mrecyclerView
                        .findViewHolderForAdapterPosition(mselectedPos);
                if (viewHolder != null) {
                    viewHolder.defaubutton.setChecked(false);
                } else {
                    // Inform the change to redraw the view at position selectedPos
                    notifyItemChanged(mselectedPos);
                }
                // Status is swapped locally before the request is sent, so rows show the new
                // default without waiting for the server. position is the value captured when this
                // row was bound.
                mList.get(mselectedPos).setStatus(1);
                mselectedPos = position;
                mList.get(mselectedPos).setStatus(2);
                holder.defaubutton.setChecked(true);
                // The signature is computed from the user id and this timestamp, and the same
                // timestamp is sent with it.
                String timestamp = SecurityUtils.getTimestamp();
                String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp);
                mineApi.setDefaultBankCard(SecurityUtils.getUserId(), SecurityUtils.getUserType(), mList.get(mselectedPos).getId(), timestamp, sign)
                        .compose(RxSchedulers.<BaseResponse>applySchedulers())
                        .retryWhen(new RetryWithDelay(2L))
                        .subscribe(new ErrorObserver<BaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(BaseResponse response) {
                                // Listeners receive the new default card only after the server has
                                // responded. The card list re-sorts on it, so the default's row is
                                // looked up again afterwards.
                                BankModel card = mList.get(mselectedPos);
                                EventBus.getDefault().post(new BankCardHolder(card));
                                mselectedPos = mList.indexOf(card);
                                Toast.makeText(holder.itemView.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Log.d("BankCardsAdapter", "defaultCard___error________" + e.getMessage());
                            }

                            @Override
                            public void showError(String msg) {
                                // ErrorObserver hands showError a message string, which is shown
                                // to the user as a toast.
                                Toast.makeText(holder.itemView.getContext(), msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {
                                Log.d("BankCardsAdapter", "defaultCard___complete________");
                            }
                        });
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setMessage("确认删除银行卡");
                // Only the two buttons can close the dialog. The confirm button leaves it open
                // while the delete request runs.
                builder.setCancelable(false);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        String timestamp = SecurityUtils.getTimestamp();
                        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp);
                        // The card id is read at the moment of confirmation, using the position
                        // captured when the row was bound.
                        mineApi.removeBankCard(SecurityUtils.getUserId(), SecurityUtils.getUserType(), mList.get(position).getId(), timestamp, sign)
                                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                                .retryWhen(new RetryWithDelay(2L))
                                .subscribe(new ErrorObserver<BaseResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        Toast.makeText(holder.itemView.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                                        // Only response code 0 removes the row. Any other code
                                        // just shows the server's message in the toast above.
                                        if (response.getCode() == 0)
                                            rmItem(position);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        Log.d("BankCardsAdapter", "defaultCard___error________" + e.getMessage());
                                    }

                                    @Override
                                    public void showError(String msg) {
                                        Toast.makeText(holder.itemView.getContext(), msg, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete() {

                                        Log.d("BankCardsAdapter", "defaultCard___complete________");
                                        // The dialog is closed in onComplete, which RxJava calls
                                        // after onNext and never after onError.
                                        dialog.dismiss();

                                    }
                                });

                    }
                });
                builder.create().show();


            }
        });
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity starts before the event is posted. A sticky post stays in EventBus,
                // so CardInfoActivity still receives the card when it registers later.
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), CardInfoActivity.class));
                EventBus.getDefault().postSticky(new BankModelWrapper(mList.get(position)));

            }
        });
        // 如果设置了回调，则设置点击事件
        if (onItemClickListner != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the listener gets the row's
                    // current position even after rows have been inserted or removed.
                    onItemClickListner.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the index of the first card with status 2. If no card has it, or the list is empty,
     * it returns 0, so the click handler treats the first row as the old default.
     */
    private int findDefaultPos() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getStatus() == 2) return i;
        }
        return 0;
    }

    /**
     * Inserts the card, rebinds the rows from position onward so their positions line up, and
     * saves the whole list to CardSessionManager.
     */
    public void addItem(BankModel bankModel, int position) {
        mList.add(position, bankModel);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mList.size());
        CardSessionManager.getInstance().saveCards(mList);
    }

    /**
     * Two paths. Removing the only card clears the cache and posts a TitleContentHolder titled
     * "lastone" for listeners. Otherwise the first remaining card becomes the default locally, in
     * the cache and on the server.
     */
    public void rmItem(int position) {
        // With one card the only valid position is 0, so the list ends up empty.
        if (mList.size() == 1) {
            mList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mList.size());
            CardSessionManager.getInstance().clearCards();
            TitleContentHolder event = new TitleContentHolder();
            event.setTitle("lastone");
            EventBus.getDefault().post(event);
            return;
        }
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mList.size());
        // Resetting every status before promoting index 0 leaves exactly one default. Example:
        // from A(2), B(1), C(1), removing B gives A(2), C(1), and removing A gives B(2), C(1).
        for (BankModel card : mList) {
            card.setStatus(1);
        }
        mList.get(0).setStatus(2);
        // This rebinds every row so each checkbox matches the new statuses.
        notifyItemRangeChanged(0, mList.size());
        CardSessionManager.getInstance().saveCards(mList);
        // the first remaining card becomes the default
        mselectedPos = 0;
        String timestamp = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp);
        // The server is told the new default, but its reply is ignored and errors only reach the
        // log. The list already shows the change.
        mineApi.setDefaultBankCard(SecurityUtils.getUserId(), SecurityUtils.getUserType(), mList.get(0).getId(), timestamp, sign)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d("BankCardsAdapter", "defaultCard___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String msg) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Replaces the list reference instead of copying its contents, then redraws all rows. The
     * CardSessionManager cache is not touched here.
     */
    public void setItem(List<BankModel> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
