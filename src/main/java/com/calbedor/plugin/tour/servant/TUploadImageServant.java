/*
 * Uploads one local image as a multipart POST on its own HTTP client. uploadImageData runs the
 * upload on an AsyncTask, then reads the reply on the main thread and reports a
 * TServerImageEntity, an AHError or null to the listener. The client and the task are kept in
 * fields so shutdown or shutDown can stop them from outside. shutdown only closes the client,
 * while shutDown also cancels the task.
 */
package com.calbedor.plugin.tour.servant;

import android.os.AsyncTask;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.data.TServerImageEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.util.TourismUrlUtil;
import com.calbedor.plugin.tour.view.iterface.ShutDownImpl;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 上传本地图片
 */
public class TUploadImageServant extends BaseServant<String> implements ShutDownImpl {
	private String imagePath; // 图片的本地路径
	private HttpClient httpclient;
	private AsyncTask<Void, Void, String> asyncTask;

	public TUploadImageServant(String imagePath) {
		this.imagePath = imagePath;
	}
	
	/**
	 * Only closes the client's connections. The task is left to finish and reports whatever result
	 * it ends with.
	 */
	public void shutdown() {
		if(httpclient != null)
			httpclient.getConnectionManager().shutdown();
	}

	public void uploadImageData(final ResponseListener<TServerImageEntity> responseListener) {
		asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... arg0) {
				// A new client is made for each upload and stored in the field, so the shutdown
				// calls reach the one in use.
				httpclient = new DefaultHttpClient();
				 
				try {
					// A null or empty path skips the request, and the task returns "".
					if (imagePath != null && !imagePath.equals("")) {
						HttpPost httppost = new HttpPost(TourismUrlUtil.getUploadImageUrl());

						MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

						// 设置文件MIME类型
						FileBody binaryContent = new FileBody(new File(imagePath), "png:image/png");

						// addPart(key,value)方法，key字段名，value为文件内容
						multipartEntity.addPart("file", binaryContent);
						httppost.setEntity(multipartEntity);
						HttpResponse response = httpclient.execute(httppost);
						HttpEntity resEntity = response.getEntity();
						// The body is read into a string before the finally block closes the
						// connection manager. That close happens on success and failure alike.
						return resEntity == null ? "" : EntityUtils.toString(resEntity);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
				return "";
			}

			@Override
			protected void onPostExecute(String result) {
                try {
                    TAppLog.i("http", "上传图片json：" + result);
                    // Text lacking "returncode" counts as no answer, and the listener gets null
                    // data, as it also does when parsing throws. Listeners must therefore handle
                    // null.
                    if (result != null && !result.equals("") && result.contains("returncode")) {
                        TServerImageEntity info = new TServerImageEntity();
                        JSONObject obj = new JSONObject(result);
                        if (obj.has("result")) {
                            // The nested result object carries the stored url under "result", plus
                            // height and width, all read as strings.
                            info.setUrl(obj.getJSONObject("result").getString("result"));
                            info.setHeight(obj.getJSONObject("result").getString("height"));
                            info.setWidth(obj.getJSONObject("result").getString("width"));
                            TAppLog.d("http", "上传图片返回信息：" + info.toString());

                            responseListener.onReceiveData(info, null, null);
                        } else {
                            // A reply with returncode but no "result" is turned into an AHError
                            // built from its message and returncode.
                            AHError error = new AHError();
                            error.errorMsg = obj.getString("message");
                            error.errorcode = obj.getInt("returncode");
                            responseListener.onFailure(error, result);
                        }
                    } else {
                        responseListener.onReceiveData(null, null, null);
                    }
                } catch (Exception e) {
                    responseListener.onReceiveData(null, null, null);
                }

			}
		}.execute();
	}

	@Override
	public void shutDown() {
		if(httpclient != null)
			httpclient.getConnectionManager().shutdown();
		if (asyncTask != null) {
			// cancel(true) may interrupt the background work, and a cancelled AsyncTask skips
			// onPostExecute, so no listener callback follows.
			asyncTask.cancel(true);
		}
		asyncTask = null;
	}

}
