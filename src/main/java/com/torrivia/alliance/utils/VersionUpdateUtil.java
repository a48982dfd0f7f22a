/*
 * Offers an app update and installs it. A dialog asks the user, then a background thread downloads
 * the APK over HTTP into the app's external files directory. Progress is shown in a custom
 * notification with id 2, and the package installer is launched when the download ends. The
 * download thread and the main-thread Handler share static state: the notification, its manager
 * and the progress step counter. downFile must create the notification before any progress message
 * reaches the handler.
 */
package com.torrivia.alliance.utils;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.torrivia.alliance.R;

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

public class VersionUpdateUtil
{
	public static String APK_NAME = "default.apk";
	static NotificationManager mNotificationManager;
	static Notification notification;
	/**
	 * Progress is published only when the percentage equals current*GAP, so at about 0%, 3%, 6%
	 * and so on.
	 */
	private static final int GAP = 3;
	static int current;
	/**
	 * Bound to the looper of the thread that first loads this class. Each message carries the
	 * percentage in arg1, and the handler repaints the shared notification with it.
	 */
	static Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			int finishProportion = msg.arg1;
			notification.contentView.setProgressBar(R.id.progressBar1, 100,finishProportion, false);//主要是这个地方，更改完就需要对这个通知重新赋值
			notification.contentView.setTextViewText(R.id.textView2, "进度" + finishProportion + "%");
			// Changes to the RemoteViews show only after notify. Reusing id 2 replaces the
			// existing notification instead of adding a new one.
			mNotificationManager.notify(2, notification);
			super.handleMessage(msg);
		};
	};
	
	/**
	 * 显示版本更新提示
	 * 
	 */
	public static void showVersionUpdateView(final Context mContext, String new_version_code, String description, final String url)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("发现新版本 " + new_version_code)
				.setMessage(description)
				.setPositiveButton("马上更新", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
						downFile(mContext, url);
						
					}
				})
				.setNegativeButton("以后再说", null);
		builder.create().show();
	}

	/**
	 * 下载文件:显示进度条通知栏,下载完成后通过handler调用安装软件的方法
	 * 
	 */
	public static void downFile(final Context context, final String httpUrl)
	{	APK_NAME = "torrivia.apk";
		// Resets the step counter so that a repeated download reports progress from 0% again.
		current = 0;
	
		mNotificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		PackageManager pm=context.getPackageManager();//得到PackageManager对象
		
		CharSequence contentTitle = "正在更新";
		CharSequence tickerText = contentTitle;
		long when = System.currentTimeMillis();
		Intent intent=new Intent();
		PendingIntent contentIntent=PendingIntent.getActivity(context, 0, intent, 0);
		//创建Notification对象,设置图标和提示文本
		notification=new Notification(R.drawable.app_logo,tickerText,when);
		
		notification.contentView=new RemoteViews(context.getPackageName(), R.layout.notification);
		//设置未下载前显示的文本进度
		notification.contentView.setProgressBar(R.id.progressBar1, 100, 0, false);
		//设置APP名
		notification.contentView.setTextViewText(R.id.textView1,context.getApplicationInfo().loadLabel(pm)+"版本更新");
		//更新的进度
		notification.contentView.setTextViewText(R.id.textView2, "进度0%");
		
		notification.contentIntent=contentIntent;
		// Posted before the thread starts, so the handler always finds notification and its
		// contentView set.
		mNotificationManager.notify(2, notification);
		new Thread(){
			public void run() 
			{
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(httpUrl);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					is = entity.getContent();
					if (is != null) 
					{
						File file = new File(context.getExternalFilesDir(null), APK_NAME);
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						double receive=0;
						while ((ch = is.read(buf)) != -1) 
						{
							receive+=ch;// 实时记录一下获取的大小，并计算到取得的百分比
							// Worked example: a length of 1,000,000 bytes and 31,000 received
							// gives 3. With current at 1, 3 == 1*3, so 3% is posted and current
							// becomes 2; the next post is at 6%.
							int finishProportion=(int) ((receive/length)*100);
							if(finishProportion==(current*GAP))
							{
								if(notification!=null&&notification.contentView!=null)
								{
									mHandler.obtainMessage(0, finishProportion, 0).sendToTarget();
									current++;
								}
							}
							fileOutputStream.write(buf, 0, ch);
							count += ch;
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) 
					{
						fileOutputStream.close();
					}
					if (is != null) 
					{
						is.close();
					}
					// Posted only after both streams are closed, so the installer reads a complete
					// file. The notification is cancelled after install starts.
					mHandler.post(new Runnable() 
					{
						@Override
						public void run() 
						{
							updateApk(context);
							mNotificationManager.cancel(2);
						}
					});
	
				}catch (IllegalStateException e) 
				{
					// Shows an invalid-path toast but leaves the progress notification in place,
					// unlike the other failures.
					mHandler.post(new Runnable()  
					{
						@Override
						public void run() 
						{
							ToastUtil.showToast("无效的下载路径");
						}
					});
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					showDownloadFailed();
					e.printStackTrace();
				} catch (IOException e)	{
					showDownloadFailed();
					e.printStackTrace();
				} finally {
					// Closes the streams on every path, including after an exception. On success
					// they were already closed above.
					if (fileOutputStream != null) 
					{
						try { fileOutputStream.close(); } catch (IOException e) { e.printStackTrace(); }
					}
					if (is != null) 
					{
						try { is.close(); } catch (IOException e) { e.printStackTrace(); }
					}
				}
			};
		}.start();
		
		
	}

	/**
	 * Cancels the progress notification and shows a failure toast, both on the handler's thread.
	 */
	private static void showDownloadFailed()
	{
		mHandler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				mNotificationManager.cancel(2);
				ToastUtil.showToast("更新失败");
			}
		});
	}

	/**
	 * 自动安装apk
	 * 
	 */
	static void updateApk(Context context) 
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		// NEW_TASK lets a non-Activity context start the installer. The read grant lets the
		// installer open the content URI.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);  
		File apk = new File(context.getExternalFilesDir(null), APK_NAME);
		// On API 24 and above a FileProvider URI is used, and its authority, package name plus
		// ".fileprovider", must match a provider declared for this app. Older versions get a plain
		// file URI.
		intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk), "application/vnd.android.package-archive");  
		context.startActivity(intent);
	}
}
