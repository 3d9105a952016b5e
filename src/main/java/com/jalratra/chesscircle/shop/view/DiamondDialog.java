/*
 * Shows a cancelable dialog that lists DiamondGoods in a ListView. The constructor inflates the
 * dialog_diamond layout and leaves the ResultDataView in its empty state. A later setGoods call
 * with a non-empty list hides that view and attaches a DiamondGoodsAdapter. Row clicks go to
 * DiamondItemClickListener, which reads this dialog's context field, and the close image dismisses
 * the dialog.
 */
package com.jalratra.chesscircle.shop.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.jalratra.chesscircle.ChessApp;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.shop.adapter.DiamondGoodsAdapter;
import com.jalratra.chesscircle.shop.model.DiamondGoods;
import com.jalratra.chesscircle.view.ResultDataView;

import java.util.ArrayList;

public class DiamondDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "DiamondDialog";
    RequestQueue requestQueue;

    Context context;

    View contentView;
    ImageView closeButton;
    ListView listView;
    ResultDataView resultDataView;
    DiamondGoodsAdapter adapter;

    ArrayList<DiamondGoods> goods;

    private Activity activity;

    public DiamondDialog(Activity activity) {
        super(activity, R.style.dialog_custom_prompt);
        this.activity = activity;
        // The application context, not the activity, is kept and used for inflation, for the
        // adapter and for the item-click toast.
        this.context = activity.getApplicationContext();
        setupDialog(context);
        requestQueue = ((ChessApp) activity.getApplication()).getRequestQueue();
    }

    public void setupDialog(Context context) {
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_diamond, null);
        bindViews();
        setContentView(contentView);

        // The empty state stays visible until setGoods receives a non-empty list.
        resultDataView.showEmpty();
    }

    private void bindViews() {

        resultDataView = (ResultDataView) contentView.findViewById(R.id.mResultDataView);
        listView = (ListView) contentView.findViewById(R.id.lv_list);
        closeButton = (ImageView) contentView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        listView.setOnItemClickListener(new DiamondItemClickListener(this));
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * A null or empty list only replaces the stored field: the empty view and any adapter from an
     * earlier call stay as they were. A non-empty list builds a fresh adapter on each call.
     */
    public void setGoods(ArrayList<DiamondGoods> goods) {
        this.goods = goods;
        if (this.goods != null && this.goods.size() != 0) {
            resultDataView.hide();
            adapter = new DiamondGoodsAdapter(context, this.goods);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close image is registered with this listener, and any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
