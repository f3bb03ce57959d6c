/*
 * Launches either a camera capture into a new file or a gallery pick, then turns the returned
 * activity result into a ResultData holding a compressed photo path and a status code. Calls go in
 * order: FactoryStart resets REQUEST_CODE to the -99 sentinel, StartBuilder.SetStartType stores
 * the chosen type, Start launches the activity, and the host's onActivityResult later passes its
 * arguments to FactoryFinish. The type doubles as the request code, so FactoryFinish dispatches on
 * 101 (camera) or 102 (gallery). The camera target file lives in photoFile between Start and
 * FactoryFinish, so one instance should handle both ends.
 */
package com.dorlera.sscd.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.file.FileUtil;

import java.io.File;

public class PhotoFactory {
    /*
     * 拍照
     * */
    private Intent intent;
    private File photoFile;
    private Activity mActivity;
    public static final int CODE_GALLERY_CANCELED=202;
    public static final int CODE_TAKE_PHOTO_CANCELED=CODE_GALLERY_CANCELED-1;
    public static final int CODE_HAS_DATA=200;
    public static final int TYPE_PHOTO_FROM_GALLERY =102;
    public static final int TYPE_PHOTO_UNTREATED =TYPE_PHOTO_FROM_GALLERY -1;
    /**
     * Holds -99 until SetStartType runs; Start throws while it is still -99, and a type other than
     * 101 or 102 passes that check but launches nothing.
     */
    public int REQUEST_CODE;
    public PhotoFactory(Activity activity) {
        this.mActivity=activity;
    }

    public StartBuilder FactoryStart(){
        REQUEST_CODE=-99;
        return new StartBuilder();
    }

    /**
     * A gallery result with RESULT_OK and data resolves the content Uri to a file path, compresses
     * it and reports CODE_HAS_DATA; any other gallery outcome reports 202. Every other request
     * code, including ones unrelated to this class, reports 201, so callers cannot tell them from
     * a cancelled capture.
     */
    public   ResultData FactoryFinish(int requestCode, int resultCode, Intent data){
        ResultData resultData;
        if(requestCode== TYPE_PHOTO_FROM_GALLERY){
            if (resultCode== Activity.RESULT_OK &&data!=null){
                Uri localImgUri = data.getData();
                String path= PhotoUtil.getPhotoPathFromContentUri(mActivity,localImgUri);
                String photoPath= PhotoUtil.compressPic(path,1002);
                resultData=new ResultData(photoPath,CODE_HAS_DATA);
            }else {
                resultData=new ResultData(null,CODE_GALLERY_CANCELED);
            }
        }else {
            if(requestCode== TYPE_PHOTO_UNTREATED){
                // photoFile is set only by Start for the camera type. A fresh instance (the activity
                // was recreated meanwhile) has none, and its result counts as cancelled.
                if (photoFile != null && photoFile.exists() && resultCode== Activity.RESULT_OK){
                    String photoPath= PhotoUtil.compressPic(photoFile.getAbsolutePath(),1001);
                    // When the camera also returned a Uri, it is broadcast for media scanning; the
                    // compressed path is reported either way.
                    if(data!=null){
                        Uri imgUri = data.getData();
                        ShowPhotoInGallery(imgUri);
                    }
                    resultData=new ResultData(photoPath,CODE_HAS_DATA);
                }else {
                    resultData=new ResultData(null,CODE_TAKE_PHOTO_CANCELED);
                }
            }else {
                resultData=new ResultData(null,CODE_TAKE_PHOTO_CANCELED);
            }
        }
        return resultData;
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE for the Uri so the media store indexes the captured
     * image.
     */
    private void ShowPhotoInGallery(Uri imgUri) {
        Intent intent_scanIn_album = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent_scanIn_album.setData(imgUri);
        mActivity.sendBroadcast(intent_scanIn_album);
    }

    /**
     * Non-static inner class, so each result is tied to the factory that made it; path is null
     * whenever code is 201 or 202.
     */
    public class ResultData{
        private int code;
        private String path;
        public ResultData(String path,int code){
            this.code=code;
            this.path=path;
        }
        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    public class StartBuilder{
        public StartBuilder SetStartType(int type){
            PhotoFactory.this.REQUEST_CODE=type;
            return this;
        }
        public void Start(){
            if(REQUEST_CODE==-99) {
                throw  new NullPointerException("需要使用SetStartType设置获取相片的途径");
            } else {
                // The file path is requested even for the gallery route, so an empty path shows
                // the toast and launches nothing for either type.
                String photoFilePath = PhotoUtil.getPhotoFilePath();
                if (TextUtils.isEmpty(photoFilePath)) {
                    ToastUtil.showToast("请检查读写内存权限或者是否有内存");
                } else {
                    if (REQUEST_CODE == TYPE_PHOTO_UNTREATED) {//拍照截取原图
                        // Stored on the outer instance so FactoryFinish can later check that the
                        // camera actually wrote the file.
                        photoFile = new File(photoFilePath);
                        TakePhotoUnTreated(photoFile);
                    } else if (REQUEST_CODE == TYPE_PHOTO_FROM_GALLERY) {//从图库获取图片
                        ChooseImageFromGallery();
                    }
                }
            }
        }
        /*
         * 拍照获取未裁剪的图片，保存到给定文件
         */
        private void TakePhotoUnTreated(File photoFile){
            Uri photoUri= FileUtil.getFileUri(photoFile);
            intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full-size image to this Uri instead of
            // returning only a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
            mActivity.startActivityForResult(intent,REQUEST_CODE);
        }
        /*
         * 从图库获取
         * */
        private void ChooseImageFromGallery(){
            intent = new Intent();
            intent.setType("image");
            // ACTION_PICK on the external images collection lets the user choose an existing
            // picture; FactoryFinish reads the chosen item from data.getData().
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mActivity.startActivityForResult(intent,REQUEST_CODE);
        }

    }
}
