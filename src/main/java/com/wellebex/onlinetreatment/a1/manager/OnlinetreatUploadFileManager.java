/*
 * Uploads chat files one after another. Each file is read whole, Base64 encoded and posted with
 * its name, and the next upload starts only from the success callback of the previous one.
 * Addresses collect in path order, and the listener hears exactly once: success with all
 * addresses, or failure at the first error.
 */
package com.wellebex.onlinetreatment.a1.manager;

import android.util.Base64;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.core.app.Ioc;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.onlinetreatment.a1.interfa.UploadFileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天图片上传：依次上传文件，全部成功后回调各文件地址
 */
public class OnlinetreatUploadFileManager {
    private static final OnlinetreatUploadFileManager INSTANCE = new OnlinetreatUploadFileManager();

    public static OnlinetreatUploadFileManager getInstance() {
        return INSTANCE;
    }

    public void uploadFiles(List<String> paths, UploadFileListener listener) {
        // Copies the paths because upload consumes the list by removing its head. An empty list
        // reports success at once with no addresses.
        upload(new ArrayList<>(paths), new ArrayList<Object>(), listener);
    }

    private void upload(final List<String> paths, final List<Object> urls, final UploadFileListener listener) {
        if (paths.isEmpty()) {
            listener.uploadSuccess(urls);
            return;
        }
        File file = new File(paths.remove(0));
        BaseJSONObject params = new BaseJSONObject();
        try {
            params.put("name", file.getName());
            // NO_WRAP keeps the encoded text on one line. Base64 grows data by a third, so a 300
            // KB file becomes 400 KB of text.
            params.put("content", Base64.encodeToString(read(file), Base64.NO_WRAP));
        } catch (IOException e) {
            listener.uploadFail();
            return;
        }
        WellebexHttp.post(Ioc.getIoc().getApplication(), "onlinetreat/uploadFile", params, String.class, new IHttpRequestListener<String>() {
            @Override
            public void onSuccess(String url, List<String> list, String msg) {
                urls.add(url);
                // Recursing from the callback keeps the uploads strictly sequential and the
                // addresses in path order.
                upload(paths, urls, listener);
            }

            @Override
            public void onFail(String kind, String msg) {
                // Stops the chain; addresses already gathered are not reported.
                listener.uploadFail();
            }
        });
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized from the file length, and the loop fills it until it is full or
            // the stream ends.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
            return bytes;
        }
    }
}
