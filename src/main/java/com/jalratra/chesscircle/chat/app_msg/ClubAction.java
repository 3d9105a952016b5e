/*
 * Sends the user's answer to a buy-chips app message to the server. buyChips checks connectivity
 * and the message type, shows a loading dialog, then queues a BuyChipsRequest. The request's
 * response and error listeners close the dialog and report back through the given callback. The
 * request is tagged with the URL held in url, so cancelRequests can drop it.
 */
package com.jalratra.chesscircle.chat.app_msg;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.chat.app_msg.bean.BuyChipsMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessageType;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

/**
 * 应用内消息操作
 *
 */

public class ClubAction extends BaseAction {
    private static final String TAG = "ClubAction";

    /**
     * Set on each buyChips call and reused as the request tag, which is what cancelRequests
     * cancels by.
     */
    private String url;
    public ClubAction(Activity aty, View view)
    {
        super(aty, view);
    }

    /**
     * 购买游戏筹码
     * @param appMessage
     */
    public void buyChips(final AppMessage appMessage,int status,final RequestCallback2 callback)
    {
        // 检查网络是否可用
        if (!NetworkUtils.isNetworkAvailable(context))
        {
            // With no network the method returns before any dialog or request is made, and the
            // callback is never invoked.
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }
        // A message of another type, or one whose attachment is not a BuyChipsMessage, is ignored
        // silently and gets no callback.
        if (appMessage.getType() == AppMessageType.GameBuyChips && appMessage.getAttachment() instanceof BuyChipsMessage)
        {
            BuyChipsMessage message = (BuyChipsMessage) appMessage.getAttachment();
            LoadingDialog.show(activity, getString(R.string.empty), false);
            url = "http://api.chess.example/game/controlin";
            Log.d(TAG, url);
            SignedStringRequest request = new BuyChipsRequest(this, Request.Method.POST, url, new BuyChipsResponseListener(this,callback), new BuyChipsErrorListener(this,callback),
                    message,appMessage,status);
            request.setTag(url);
            requestQueue.add(request);
        }
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        // Also cancels by the buy-chips URL tag, so the listeners of a pending request are not
        // called after the owner is torn down.
        cancelRequest(url);
    }

}
