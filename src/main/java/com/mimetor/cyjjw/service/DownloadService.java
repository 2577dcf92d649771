/*
 * Downloads a file over HTTP into the app's external files directory and reports progress through
 * a custom notification. Starting the service with a "url" extra begins the download at once,
 * while binding only records the URL and the client must call DownloadBinder.start. start runs
 * startDownload on a new thread, which shares the progress and cancelled fields with the binder
 * and posts messages to a Handler. The Handler updates the progress bar, replaces it with a
 * tap-to-install notification at 100%, or removes it when the download is cancelled or incomplete.
 */
package com.mimetor.cyjjw.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.mimetor.cyjjw.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadService extends Service{
	private Context mContext=this;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	private final static int NOTIFY_ID=0x0;
	private int progress;
	/**
	 * One binder instance serves both the started and the bound paths, so both work on the same
	 * progress and cancelled state.
	 */
	private DownloadBinder binder=new DownloadBinder();
	private boolean cancelled;
	private String downloadurl="";
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.v("test", "in service onStart()");
		// 系统重启服务时 intent 为空，没有可下载的地址
		if (intent == null) {
			return;
		}
		downloadurl=intent.getStringExtra("url");
		// Each onStart call spawns another download thread for the latest URL. All of these
		// threads share the same notification and progress fields.
		binder.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		downloadurl=intent.getStringExtra("url");
		return binder; 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("test", "in service onDestroy()");
		binder.cancel();
		// The running loop in startDownload checks this flag before each read, so it stops after
		// its current chunk.
		cancelled=true;
		mNotificationManager.cancel(NOTIFY_ID);
	}
	
	public class DownloadBinder extends Binder{
		public void start(){
			// Reset before the thread starts, so getProgress reads 0 until the first progress
			// message is posted.
			progress=0;
			setUpNotification();
			new Thread(){
                public void run() {
                    startDownload(downloadurl);
                }
            }.start();
		}
		
		public int getProgress(){
			return progress;
		}
		
		public void cancel(){
			cancelled=true;
		}
		
		public boolean isCancelled(){
			return cancelled;
		}
		
		
	}
	
	/**
	 * The Handler is built when the service is constructed, so it handles messages on that thread.
	 * what 0 removes the notification, and what 1 carries a percent in arg1.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.v("test", "mNotificationManager.cancel");
				mNotificationManager.cancel(NOTIFY_ID);
				break;
			case 1:
				int rate = msg.arg1;
				// The notification is expected to come from setUpNotification so that contentView
				// has the rate and progress views.
				if (rate < 100){
					RemoteViews contentView = mNotification.contentView;  
		            contentView.setTextViewText(R.id.rate, rate + "%");  
		            contentView.setTextColor(R.id.rate, Color.WHITE);
		            contentView.setProgressBar(R.id.progress, 100, rate, false);  
		            mNotificationManager.notify(NOTIFY_ID, mNotification);
				} else{
		            // 移除通知  
		            mNotificationManager.cancel(NOTIFY_ID);  
		            int icon = R.drawable.down_ok;  
		            CharSequence tickerText = "正在下载\ufffd?新版...";  
		            long when = System.currentTimeMillis();  
		            mNotification = new Notification(icon, tickerText, when);  
		            mNotification.flags = Notification.FLAG_AUTO_CANCEL;  
		            mNotification.contentView=null;
		            Intent intent = new Intent(Intent.ACTION_VIEW);    
		            // Points at the same file name and directory that startDownload writes, so
		            // tapping the notification hands that file to the package installer.
		            intent.setDataAndType(Uri.fromFile(new File(getExternalFilesDir(null), getString(R.string.apk_name))), "application/vnd.android.package-archive");    
		            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);  
		           	mNotification.setLatestEventInfo(mContext, "下载完成", "点击安装", contentIntent);   
		            //用我们的id来显示它  
		           	mNotificationManager.notify("下载完成", NOTIFY_ID,mNotification);
				}
			}
		};
	};

	@SuppressWarnings("deprecation")
	private void setUpNotification(){  
	        CharSequence tickerText = "正在下载\ufffd?新版...";  
	        long when = System.currentTimeMillis();  
	        mNotification = new Notification(android.R.drawable.stat_sys_download, tickerText, when);  
	  
	        //放置在"正在运行"栏目中    
	        mNotification.flags = Notification.FLAG_ONGOING_EVENT;    
	        // Set alongside FLAG_ONGOING_EVENT, which keeps the progress notification in the
	        // ongoing section while the download runs.
	        mNotification.flags |= Notification.FLAG_AUTO_CANCEL; 
	        mNotification.iconLevel = 1;
	  
	        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout);  
	        contentView.setTextViewText(R.id.fileName, "朝阳区四风问题一键拍");
	        contentView.setTextColor(R.id.fileName, Color.WHITE);
	        //指定个性化视图    
	        mNotification.contentView = contentView;  
	  
	        Intent intent = new Intent();    
	        // The empty Intent means tapping the progress notification opens nothing in
	        // particular.
	        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);  
	        //指定内容意图    
	        mNotification.contentIntent = contentIntent;  
	  
	        mNotificationManager.notify(NOTIFY_ID,mNotification);  
	    }
	private void startDownload(String url) {  
        // Clears any earlier cancel, so a cancel issued before the thread reaches this line is
        // ignored.
        cancelled = false;  
        int rate=0;  
        HttpClient httpClient = new DefaultHttpClient();  
        HttpGet httpGet = new HttpGet(url);  
        FileOutputStream fileOutputStream = null;  
        try {  
            HttpResponse httpResponse = httpClient.execute(httpGet);  
            HttpEntity httpEntity = httpResponse.getEntity();  
            long length = httpEntity.getContentLength();  
            InputStream is = httpEntity.getContent();  
            Log.v("test", "length:"+length);
            Log.v("test", "is:"+is.available());
            if (is != null) {  
                File file = new File(getExternalFilesDir(null), getString(R.string.apk_name));
                file.createNewFile();  
                fileOutputStream = new FileOutputStream(file);  
                byte[] buf = new byte[1024];  
                int ch = -1;  
                int count = 0;  
                while (!cancelled && (ch = is.read(buf)) != -1) {  
                    fileOutputStream.write(buf, 0, ch);  
                    count += ch;
                    Log.v("test", "ch:"+ch);
                    Log.v("test", "count:"+count);
                    // Multiplying as a long avoids int overflow on large files. For example, with
                    // length 200000 and count 10240, 1024000 / 200000 gives 5.
                    int percent=(int) (count * 100L / length);
                    // 每前进5%通知一次进度
                    if(percent==rate){
                    	Message msg = handler.obtainMessage();   
	                    msg.what = 1;   
	                    msg.arg1 = rate;   
	                    handler.sendMessage(msg); 
	                    // progress is set to the value just posted, before rate moves on, so it
	                    // reaches 100 only after the completion message has been sent.
	                    progress=rate;
	                    rate+=5;
                    }
                }  
                // 长度未知(-1)时没有百分比，读完即下载完成
                if (length < 0 && !cancelled) {
                	handler.sendMessage(handler.obtainMessage(1, 100, 0));
                	progress=100;
                }
            }  
            fileOutputStream.flush();  
        } catch (ClientProtocolException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {
            // 出错时也要关闭文件，并释放连接和它的输入流
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Releases the HTTP connection on every path, including failures.
            httpClient.getConnectionManager().shutdown();
        }
        // 取消或下载失败时移除进度通知
        if(cancelled || progress<100){
        	Message msg = handler.obtainMessage();
            msg.what = 0;   
            handler.sendMessage(msg);
            
        }
    } 
	
	
}
