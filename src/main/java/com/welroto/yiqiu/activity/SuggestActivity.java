/*
 * Feedback screen where a logged-in user writes text and attaches photos. initImagePicker
 * configures the shared ImagePicker, insertPhoto opens its grid, and onActivityResult keeps
 * selectedImages in step with what the picker returns. Submitting compresses and Base64-encodes
 * each selected image and sends text and images as one suggest mutation. handleSubmitResponse then
 * shows the server error or, on success, clears the text and leaves through the back view.
 */
package com.welroto.yiqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.base.BaseActivity;
import com.welroto.yiqiu.login.LoginVerification;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.Base64Util;
import unnamed.FileCompressor;
import unnamed.PicassoImageLoader;
import unnamed.ImageListRenderer;
import unnamed.MutationQueries;
import unnamed.RequestTask;
import unnamed.StatusBarUtils;

public class SuggestActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout imageListLayout;
    public EditText contentEdit;

    /**
     * Kept in picking order: each picker result appends to it, a preview result replaces it, and
     * it is read only when submitting.
     */
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        StatusBarUtils.setStatusBarDark(this, true);
        initView();
        initImagePicker();
    }

    public void initImagePicker() {
        // ImagePicker is a shared instance, so these settings stay in effect for later uses of the
        // picker until something changes them.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        //显示拍照按钮
        imagePicker.setCrop(false);//是否开启裁剪功能
        imagePicker.setSaveRectangle(true);//是否按矩形区域保存
        imagePicker.setSelectLimit(3); //最多选择图片数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(1000);
        imagePicker.setFocusHeight(1000);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }


    public void initView() {
        setTitleInfo("问题反馈");
        setRightTvText("提交");
        setBackListener(this::onClick);
        setTitleRightTvClickListener(this::onClick);
        contentEdit = findViewById(R.id.content_edit);
        imageListLayout = findViewById(R.id.layout_img_list);
        findViewById(R.id.add_img_2_talk).setOnClickListener(this::onClick);
        findViewById(R.id.nested_scroll_view).setOnClickListener(this::onClick);

        // The TimerTask runs on the Timer's own thread 300 ms after initView and forces the soft
        // keyboard up for contentEdit.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
    }

    public void insertPhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // onActivityResult accepts picker results only for request code 100.
        startActivityForResult(intent, 100);  //启动图片选择器
    }


    private void handleSubmitResult(String data) {
        // An empty or null reply is ignored, so no toast appears and the form stays as it is.
        if (!TextUtils.isEmpty(data)) {
            handleSubmitResponse(data);
        }
    }

    public final void handleSubmitResponse(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            // A missing data or user_suggest_info object throws here and is caught below, leaving
            // the form unchanged.
            JSONObject value = jsonObject.getJSONObject("data").getJSONObject("user_suggest_info");
            if (!TextUtils.isEmpty(value.getString("error"))) {
                Toast.makeText(this, value.getString("error"), Toast.LENGTH_SHORT).show();
            } else {
                value.getString("result");
                Toast.makeText(this, "提交成功!", Toast.LENGTH_SHORT).show();
                contentEdit.setText("");
                // Clicks the back view, whose listener registered through setBackListener in
                // initView hides the keyboard and finishes the screen, just as a manual tap would.
                getBackIv().performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS and RESULT_CODE_BACK each take their image list from a different extra
        // and treat it differently, and both need request code 100 and non-null data.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if(images!=null){
                    // New picks are appended and only the new ones are rendered, so picking two
                    // images and then one more gives three entries, each rendered once.
                    selectedImages.addAll(images);
                    new ImageListRenderer().showImages(this, imageListLayout, images);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if(images!=null){
                    // The preview list replaces selectedImages as a whole; the thumbnails already
                    // in imageListLayout are not redrawn here.
                    selectedImages.clear();
                    selectedImages.addAll(images);
                }
            }
        }
    }

    public final List<String> collectEncodedImages() {
        List<String> imageList = new ArrayList<>();
        // Produces one string per selected image, in the same order; an image whose encoding
        // throws contributes an empty string, so the list keeps its length.
        for (ImageItem item : selectedImages) {
            imageList.add(encodeImageBase64(item.path));
        }
        return imageList;
    }

    public byte[] readStream(String path) {
        int len;
        FileInputStream fis = null;
        // The compressed file is copied in 1 KB chunks, so a 2500-byte file takes three reads
        // before read returns -1.
        byte[] b = new byte[1024];
        try {
            File file = new File(path);
            // Each image is compressed by FileCompressor before reading, so the bytes sent are
            // those of the compressed file rather than the picked original.
            File destFile = FileCompressor.with(this).compress(file);
            fis = new FileInputStream(destFile);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while ((len = fis.read(b)) != -1) {
                outputStream.write(b, 0, len);
            }
            outputStream.close();
            fis.close();
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to compress or read returns null, which encodeImageBase64 then passes on to
        // Base64Util.encode.
        return null;
    }

    public final String encodeImageBase64(String imagePath) {
        byte[] data;
        try {
            data = readStream(imagePath);
            return Base64Util.encode(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final void submitSuggestion(String content) {
        List<String> images = collectEncodedImages();
        // Every image is compressed and encoded on the calling thread before the request is built.
        new RequestTask(MutationQueries.buildSuggest(content, images), this::handleSubmitResult, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0); //强制隐藏键盘
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0); //强制隐藏键盘
                finish();
                break;
            case R.id.nested_scroll_view:
                contentEdit.requestFocus();
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;
            case R.id.add_img_2_talk:
                insertPhoto();
                break;
            case R.id.title_right_tv:
                // Login is checked first: a logged-out user is sent to the login screen and
                // nothing is submitted.
                if (!AppApplication.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginVerification.class));
                    return;
                }
                // Only a completely empty field is rejected; text made only of spaces or newlines
                // is still submitted.
                if (contentEdit.getText().length() == 0) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Newlines are turned into HTML line breaks, so text with the two lines a and b is
                // sent as a<br>b.
                String content = contentEdit.getText().toString().replaceAll("\n", "<br>");
                submitSuggestion(content);
                break;

            default:
                break;
        }
    }
}
