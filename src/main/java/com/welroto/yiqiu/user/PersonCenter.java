/*
 * Serves as the account screen: its buttons open the nickname and bank card editors, close the
 * screen, or start a face image pick. A pick goes through initImagePicker, insertPhoto and
 * onActivityResult, which starts one background task per chosen image. Each task decodes the file,
 * compresses and Base64-encodes it, and passes it with the user id to a face-image mutation. Its
 * onPostExecute then posts the same string as the "image" parameter to the upload URL. imagePath,
 * bitmap, base64Image and httpParams are fields rewritten for every image rather than held per
 * task.
 */
package com.welroto.yiqiu.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.recharge.UpdateBankCard;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lzy.imagepicker.ImagePicker;
import unnamed.ApiUrls;
import unnamed.RequestTask;
import unnamed.DebugLog;
import unnamed.MutationQueries;
import unnamed.PicassoImageLoader;

public class PersonCenter extends AppCompatActivity {
    @BindView(R.id.update_name)
    TextView updateName;
    @BindView(R.id.update_bank_info)
    TextView updateBankInfo;

    /**
     * Holds the images from the last pick; each new result replaces the list rather than extending
     * it.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private Bitmap bitmap;

    String imagePath;
    private String base64Image;
    private Context context;
    /**
     * One parameter set is reused by every upload; each encoded image is put under the key "image"
     * just before its post.
     */
    private RequestParams httpParams = new RequestParams();
    private String logTag = "PersonCenter";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        ButterKnife.bind(this);
        getSupportActionBar().hide();


    }

    /**
     * ImagePicker is a process-wide instance, so these settings are applied again on every
     * face-image click and stay on that shared instance after this screen closes.
     */
    public void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);//设置多选
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

    }

    public void insertPhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);

        // Request code 1005 is the only one for which onActivityResult encodes and uploads images.
        startActivityForResult(intent, 1005);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports its outcome through its own result codes, so the branch is chosen by
        // resultCode first and by request code second.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //获取返回的数据，需要指明数据的类型
            if (data != null && requestCode == 1005) {
                ArrayList<ImageItem> pickedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (pickedImages != null) {
                    // The new pick replaces the list, so only its items are encoded and sent.
                    selectedImages.clear();
                    selectedImages.addAll(pickedImages);
                    // Each image gets its own encode and upload: three picked images start three
                    // background tasks and lead to three posts.
                    for (int i = 0; i < selectedImages.size(); i++) {
                        imagePath = selectedImages.get(i).path;
                        encodeSelectedImage();
                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //更新已选图片列表
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> editedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (editedImages != null) {
                    selectedImages.clear();
                    selectedImages.addAll(editedImages);
                }
            }
        }
    }

    private void encodeSelectedImage() {
        // A null or empty path is skipped, so an item without a file path starts no task.
        if (imagePath != null && !imagePath.isEmpty()) {
            encodeImagetoString();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void encodeImagetoString() {
        // The task reads the path picked for it, not the field a later item of the pick sets.
        final String path = imagePath;
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {

            }

            ;

            @Override
            protected String doInBackground(Void... params) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoder rounds a sample size down to a power of two, so 3 acts as 2: a 4000
                // by 3000 photo decodes to 2000 by 1500, a quarter of the pixels.
                options.inSampleSize = 3;
                bitmap = BitmapFactory.decodeFile(path, options);
                // A file that cannot be decoded is neither sent nor uploaded.
                if (bitmap == null) {
                    return null;
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // JPEG at quality 50. Base64 output is about four thirds of the byte count, so 300
                // KB becomes about 400 KB. NO_WRAP: a GraphQL string may not hold line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                byte[] byte_arr = stream.toByteArray();
                base64Image = Base64.encodeToString(byte_arr, Base64.NO_WRAP);
                // The mutation carries the user id parsed as an int from the cached user, so that
                // id must be a decimal string or parseInt throws inside the task.
                new RequestTask(MutationQueries.buildUpdateFaceImage(Integer.parseInt(AppApplication.userBean.getUser_id()),base64Image),(response -> logResponse(response)),context);
                DebugLog.logError(logTag,base64Image);
                // The upload sends this task's own encoding, whatever later picks set in the field.
                return base64Image;
            }

            private void logResponse(String response){
               DebugLog.logError(logTag,response);
            }

            @Override
            protected void onPostExecute(String msg) {
                // onPostExecute runs on the main thread, so the put and the post that follow
                // happen back to back and each post carries the image of the task that made it.
                if (msg != null) {
                    uploadEncodedImage(msg);
                }
            }

            ;

            protected void uploadEncodedImage(String encodedImage) {
                httpParams.put("image", encodedImage);

                imageUpload();
            }
        }.execute(null, null, null);
    }

    /**
     * Posts to the base URL plus /admin1/upload with whatever httpParams holds at call time, and
     * reports the outcome in a long toast.
     */
    public void imageUpload() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.getBaseUrl() + "/admin1/upload", httpParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Toast.makeText(getApplicationContext(), "upload success", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // 404 and 500 get their own messages; any other failure status is shown with its
                // code in the generic message.
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Error Occured n Most Common Error: n1. Device not connected to Internetn2. Web App is not deployed in App servern3. App server is not runningn HTTP Status code : " + statusCode, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @OnClick({R.id.update_name, R.id.update_bank_info, R.id.update_return,R.id.update_face_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_name:
                startActivity(new Intent(this, NickNameEdit.class));
                break;
            case R.id.update_bank_info:
                startActivity(new Intent(this, UpdateBankCard.class));
                break;
            case R.id.update_return:
                finish();
                break;
            // The picker is configured just before it is launched, so the grid opens with the
            // multi-select and crop settings from initImagePicker.
            case R.id.update_face_image:
                initImagePicker();
                insertPhoto();
        }
    }
}
