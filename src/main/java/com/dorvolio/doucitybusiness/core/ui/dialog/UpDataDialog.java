/*
 * Shows a progress dialog that cannot be cancelled while DownloadService is bound with the url and
 * var packed in a Bundle under Key.INTENT_KEY. When the service connects, the connection registers
 * a progress listener. That listener writes the progress as a percentage into hint_text on the UI
 * thread. At the finish value it dismisses the dialog, unbinds and shows a toast. UpApk sets
 * activity, hint_text, dialog and isBindService before binding, and the callback reads them.
 */
package com.dorvolio.doucitybusiness.core.ui.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.service.download.DownloadService;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.util.Key;

public class UpDataDialog {
    /**
     * Kept so the progress callback can dismiss the dialog; inside UpApk a local of the same name
     * shadows it until the final assignment.
     */
    private AlertDialog dialog;
    private MyActivity activity;
    private TextView hint_text;
    /**
     * True from a successful bindService until the finish branch unbinds, so a repeated finish
     * value does not unbind twice.
     */
    private boolean isBindService;

    public void UpApk(final MyActivity activity, String url, String var){
        this.activity=activity;
        AlertDialog.Builder builder  = new AlertDialog.Builder(activity,R.style.share_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.up_apk_view,null);
        builder.setCancelable(false);
        builder.setView(view);
        // Returning true consumes Back, so the dialog stays open and only a toast appears; every
        // other key returns false and gets default handling.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    MyToast.setToast("更新中，请稍后...");
                    return true;
                }
                return false;
            }
        });
        hint_text=(TextView) view.findViewById(R.id.hint_text);
        AlertDialog dialog=builder.show();
        Intent intent=new Intent(activity,DownloadService.class);
        Bundle bundle=new Bundle();
        // The literal "URL" equals the value of Key.URL.
        bundle.putString("URL",url);
        bundle.putString(Key.VAR,var);
        intent.putExtra(Key.INTENT_KEY,bundle);
        // BIND_AUTO_CREATE starts the service if needed; if binding fails this returns false and
        // the finish branch below is skipped.
        isBindService= activity.bindService(intent,conn,Context.BIND_AUTO_CREATE);
        this.dialog=dialog;
    }

    private ServiceConnection conn=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

           ((DownloadService.MyBinder)iBinder).getService().
                    setOnProgressListener(new DownloadService.OnProgressListener() {
                       @Override
                       public void onProgress(final float progress) {
                        // Only the text update is posted to the UI thread; the finish check below
                        // runs on whichever thread called onProgress.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The int cast truncates, so 0.999 shows "99"; the finish value
                                // 2.0 shows "200".
                                hint_text.setText(""+(int)(progress*100));
                            }
                        });
                        // 2.0 signals that the download has finished
                        if (progress==2.0&&isBindService){
                            dialog.dismiss();
                            activity.unbindService(conn);
                            isBindService=false;
                            MyToast.setToast("下载完成！");
                        }
                       }
                   });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
}
