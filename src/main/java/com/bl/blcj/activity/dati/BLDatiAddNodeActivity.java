/*
 * Edits the note attached to one question: a text body plus images, capped at four when adding,
 * loaded from the caller's list and returned to it on exit. Images come from the camera or
 * gallery, are compressed with Luban, uploaded through the Retrofit UserApi with a progress ring,
 * and appended to imageList, which NodeImageAdapter shows. Deletions go through NoteImagePresenter
 * and text saves through NotePresenter, and onDataLoaded handles their responses. The title back
 * image, the system back key and a successful save all end in finishWithResult, which packs the
 * text and image URLs into one list with result code 2006.
 */
package com.bl.blcj.activity.dati;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.MultipartBody;

import com.bl.blcj.R;
import com.bl.blcj.activity.BaseActivity;
import com.bl.blcj.adapter.recycler.NodeImageAdapter;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserApi;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.KbWithWordsCircleProgressBar;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.image.ImageUrlBuilder;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ProgressRequestBody;
import com.bl.blcj.request.NoteImagePresenter;
import com.bl.blcj.request.NotePresenter;
import com.bl.blcj.httpbean.BLAddNodeBean;
import com.bl.blcj.httpbean.BLAddNodeImageBean;
import com.bl.blcj.httpbean.BLDeleteNodeImageBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.utils.UriUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class BLDatiAddNodeActivity extends BaseActivity {

    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.tile_baocun)
    TextView tileBaocun;
    @BindView(R.id.title_editext)
    EditText titleEditext;
    @BindView(R.id.addnode_tupian_btn)
    ImageView addnodeTupianBtn;
    @BindView(R.id.addnode_zishu)
    TextView addnodeZishu;
    @BindView(R.id.addnode_linearlayout)
    LinearLayout addnodeLinearlayout;
    @BindView(R.id.addnode_number_text)
    TextView addnodeNumberText;
    @BindView(R.id.addnode_bottom_relativelayout)
    RelativeLayout addnodeBottomRelativelayout;
    @BindView(R.id.image_recyclerview)
    RecyclerView imageRecyclerview;
    @BindView(R.id.addnode_relativelayout)
    RelativeLayout addnodeRelativelayout;
    @BindView(R.id.circle_progress)
    KbWithWordsCircleProgressBar circleProgress;
    @BindView(R.id.fl_circle_progress)
    FrameLayout flCircleProgress;
    private UserApi apiService;
    private NotePresenter titlePresenter;
    /**
     * Sent to the server as the question id for saves, image uploads and deletes.
     */
    private String paperId;
    /**
     * Passed through unchanged so the caller can tell which question the returned note belongs to.
     */
    private int datiPosition;
    /**
     * Trimmed text of the last save request; it is returned once that save succeeds.
     */
    private String savedTitle;
    /**
     * Text taken from the incoming list; back navigation returns this, not anything typed since.
     */
    private String lastTitle;
    /**
     * Fixed when the activity is created, so every photo taken during one visit is written to the
     * same file in the external storage root.
     */
    private File cameraFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
    private NodeImageAdapter imageAdapter;
    /**
     * Full image URLs in display order, shared with the adapter; a delete converts the URL back to
     * a path with ImageUrlBuilder.toImagePath.
     */
    private List<String> imageList = new ArrayList<>();
    private NoteImagePresenter imagePresenter;
    private int imageIndex = 0;
    /**
     * Index of the image whose delete request is pending.
     */
    private int selectedImagePosition;
    /**
     * Output location handed to the camera; before Android N its path is read back on result.
     */
    private Uri photoUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addnode;
    }

    @Override
    public void initData() {
        tileText.setText(R.string.dati_tianjibiji);
        tileBaocun.setText("保存");
        Intent intent = getIntent();
        datiPosition = intent.getIntExtra("key_dati_postion", 0);
        paperId = intent.getStringExtra("key_paper_id");

        // The list is mixed. Entries ending in .png, .jpg or jpeg are images, other non-empty
        // entries are note text, and an empty entry clears the text. For example, ["read twice",
        // "n/a.jpg"] sets the text, holds one image URL and shows 1/4; with several text entries
        // the last one wins.
        List<String> nodeImageList = (List<String>) intent.getSerializableExtra("key_dati_imagelist");
        imagePresenter = new NoteImagePresenter(this);
        apiService = ApiClient.getInstance().getRetrofit(ApiConfig.baseUrl).create(UserApi.class);
        if (nodeImageList != null && nodeImageList.size() > 0) {
            for (int i = 0; i < nodeImageList.size(); i++) {
                String node = nodeImageList.get(i);
                if (!TextUtils.isEmpty(node)) {
                    // Entries shorter than four characters cannot carry a suffix, so they are
                    // treated as text, for example "ok".
                    if (node.length() >= 4) {
                        String suffix = node.substring(node.length() - 4, node.length());
                        if (".png".equals(suffix) || ".jpg".equals(suffix) || "jpeg".equals(suffix)) {
                            imageList.add(ImageUrlBuilder.toImageUrl(node));
                        } else {
                            lastTitle = node;
                            titleEditext.setText(node);
                        }
                    } else {
                        lastTitle = node;
                        titleEditext.setText(node);
                    }
                } else {
                    titleEditext.setText("");
                }
            }
            // The counter appears whenever a non-empty list was passed, even one with only text,
            // which shows 0/4.
            addnodeNumberText.setVisibility(View.VISIBLE);
            addnodeNumberText.setText(imageList.size() + "/4");
        } else {
            addnodeNumberText.setVisibility(View.GONE);
        }
        // The adapter gets imageList itself, so later edits to the list need only a notify call.
        imageAdapter = new NodeImageAdapter(context, imageList);
        // Four columns, matching the four-image limit.
        imageRecyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        imageRecyclerview.setAdapter(imageAdapter);
        imageAdapter.setOnImageDeleteListener(new NodeImageAdapter.OnImageDeleteListener() {
            @Override
            public void onImageDelete(int position) {
                // The position is kept until the delete response arrives and is read back in
                // onDataLoaded, so it must still point at the same image then.
                selectedImagePosition = position;
                imagePresenter.deleteImage(paperId, ImageUrlBuilder.toImagePath(imageList.get(position)));
            }
        });

        titleEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full length rather than the changed span, so pastes and
                // deletions both update the count.
                addnodeZishu.setText(titleEditext.getText().length() + "/500字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Keeps the bottom bar above the soft keyboard for the life of the screen.
        adjustLayoutForKeyboard(addnodeBottomRelativelayout);
    }

    @OnClick({R.id.title_backImage, R.id.tile_baocun, R.id.addnode_xiangji_btn, R.id.addnode_tupian_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.title_backImage:
                // Returns the title that came in, not unsaved edits.
                finishWithResult(lastTitle);
                break;
            case R.id.tile_baocun:
                // Trimmed text is both sent and kept, so the success response can return it.
                savedTitle = titleEditext.getText().toString().trim();
                // The presenter is made on the first save and reused for later ones.
                if (titlePresenter == null) {
                    titlePresenter = new NotePresenter(this);
                }
                titlePresenter.saveNote(paperId, savedTitle);
                break;
            case R.id.addnode_xiangji_btn:
                // The limit of four is counted by the adapter; at the limit a toast replaces the
                // camera.
                if (imageAdapter.getItemCount() >= 4) {
                    ToastUtils.show("最多上传四张图片");
                } else {
                    checkCameraPermission();
                }
                break;
            case R.id.addnode_tupian_btn:
                // Same limit for the gallery: at four a toast is shown and the picker does not
                // open.
                if (imageAdapter.getItemCount() >= 4) {
                    ToastUtils.show("最多上传四张图片");
                } else {
                    checkGalleryPermission();
                }
                break;
        }
    }

    //打开相册
    private void openGallery() {
        // Request code 2 is matched in onActivityResult, where the returned Uri is resolved to a
        // file path.
        Intent openAlbumIntent = new Intent();
        openAlbumIntent.setAction(Intent.ACTION_PICK);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, 2);
    }

    //打开相机
    private void openCamera() {
        // Request code 1; the camera writes to cameraFile through photoUri, so the result is read
        // from that file rather than from the returned intent.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3 共享的文件
            photoUri = FileProvider.getUriForFile(context, "com.bl.blcj.provider.personal", cameraFile);
            //添加权限
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before Android N a plain file Uri is used, and its path is the file path compressed
            // later.
            photoUri = Uri.fromFile(cameraFile);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, 1);
    }

    /**
     * 检查相册权限
     */
    private void checkGalleryPermission() {
        //检查权限(NEED_PERMISSION)是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            // With the permission already held the picker opens at once; otherwise the request
            // with code 4 is made and the picker is not opened in this call.
            openGallery();
        }
    }


    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        //检查权限(NEED_PERMISSION)是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // Shown only when the system reports a rationale, that is after an earlier
                // refusal; the request below still follows.
                ToastUtils.show("您已经拒绝过一次！");
            }
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);//自定义的code
        } else {
            // With both permissions held, the camera opens only when external storage is mounted,
            // since cameraFile lives there.
            if (hasSdcard()) {
                openCamera();//激活相机
            } else {
                ToastUtils.show("设备没有SD卡！");
            }
        }
    }

    /**
     * True only for MEDIA_MOUNTED; read-only or removed storage counts as absent.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On N and later photoUri is a content Uri, so the known file is compressed directly;
        // earlier, the file Uri's path names the same file.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                compressImage(String.valueOf(cameraFile));
            } else {
                String path = photoUri.getEncodedPath();
                compressImage(path);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Gallery results give a content Uri that UriUtils turns into a file path for Luban.
            Uri uri = data.getData();
            String path = UriUtils.getPath(this, uri);
            compressImage(path);
        } else if (requestCode == 2007 && resultCode == 2008) {
            if (data != null) {
                List<String> imageList = (List<String>) data.getSerializableExtra("key_dati_imagelist");
                this.imageList.clear();
                this.imageList.addAll(imageList);
                imageAdapter.notifyDataSetChanged();
                if (imageAdapter.getItemCount() <= 0) {
                    addnodeNumberText.setVisibility(View.GONE);
                } else {
                    addnodeNumberText.setText(imageAdapter.getItemCount() + "/4");
                }
            }
        }
    }

    /**
     * Files of about 100 KB or less are left uncompressed; Luban reports back to the listener,
     * whose success path starts the upload.
     */
    public void compressImage(String imagePath) {
        Luban.with(context)
                .load(imagePath)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Nothing is uploaded for a screen closed while the image was compressed.
                        if (!isDestroyed()) {
                            uploadImage(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("图片压缩失败");
                    }
                })
                .launch();
    }


    private void adjustLayoutForKeyboard(final View view) {
        titleEditext.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A copy of the current params is edited so the new margin can be compared with
                // the live value before applying it.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) view.getLayoutParams());
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // 应用可以显示的区域高度
                int mRootScrollLayoutHeight = getWindow().getDecorView().getRootView()
                        .getHeight();
                // 获取键盘高度
                int softKeyboardHeight = mRootScrollLayoutHeight - r.bottom;
                // A gap above 200 px is taken as the keyboard, and smaller ones such as a
                // navigation bar leave the margin at 0. For example, root 2000, visible bottom
                // 1200 and a 150-high bar give a keyboard of 800 and a margin of 650, while root
                // 2000 and bottom 1900 give 100 and a margin of 0.
                if (softKeyboardHeight > 200) {
                    // view沿父布局向上偏移的高度
                    mRootScrollLayoutHeight = softKeyboardHeight - view.getHeight();
                    params.bottomMargin = mRootScrollLayoutHeight;
                } else {
                    params.bottomMargin = 0;
                }
                // Applying only on change stops an endless loop, since setLayoutParams triggers a
                // layout that fires this listener again.
                if (params.bottomMargin != ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin) view.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        // Save succeeded: the trimmed text is returned together with the current images.
        if (bean instanceof BLAddNodeBean) {
            ToastUtils.show(bean.getMessage());
            finishWithResult(savedTitle);
        } else if (bean instanceof BLDeleteNodeImageBean) {
            ToastUtils.show(bean.getMessage());
            // The image is removed locally only after the server confirms; the counter then hides
            // at zero and otherwise shows, for example, 2/4.
            imageList.remove(selectedImagePosition);
            imageAdapter.notifyItemRemoved(selectedImagePosition);
            imageAdapter.notifyDataSetChanged();
            if (imageAdapter.getItemCount() == 0) {
                addnodeNumberText.setVisibility(View.GONE);
            } else {
                addnodeNumberText.setText(imageAdapter.getItemCount() + "/4");
            }
        }
    }

    /**
     * Puts the text first (skipped when empty), then every image URL. For example, text "x" and
     * two images give [x, url1, url2] under key_node_image with result 2006, the same shape
     * initData parses.
     */
    private void finishWithResult(String lastTitle) {
        List<String> nodeList = new ArrayList<>();
        if (!TextUtils.isEmpty(lastTitle)) {
            nodeList.add(lastTitle);
        }
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                nodeList.add(imageList.get(i));
            }
        }

        Intent intent = new Intent();
        intent.putExtra("key_node_image", (Serializable) nodeList);
        intent.putExtra("key_dati_postion", datiPosition);
        setResult(2006, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // The system back key behaves like the title back image.
        finishWithResult(lastTitle);
    }

    private void uploadImage(File file) {
        // The ring stays visible until the upload callback hides it.
        flCircleProgress.setVisibility(View.VISIBLE);
        ProgressRequestBody fileBody = new ProgressRequestBody(file, "multipart/form-data", new ProgressRequestBody.ProgressListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onProgressUpdate(int percentage) {
                // Progress arrives as a percentage and is skipped once the screen is gone.
                Log.e("sss", "onProgressUpdate: " + percentage);
                if (!isDestroyed()) {
                    circleProgress.setProgress(percentage);
                }
            }

            @Override
            public void onFinish() {
            }
        });
        // The form fields are built as one multipart body and then split into parts for the API
        // method; the file part carries the progress-reporting body.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("token", UserSession.getToken());
        builder.addFormDataPart("question_id", paperId);
        builder.addFormDataPart("img_content", file.getName(), fileBody);
        builder.addFormDataPart("column_son_id", UserSession.getColumnSonId());
        List<MultipartBody.Part> partList = builder.build().parts();
        apiService.uploadNoteImage(partList).enqueue(new Callback<BLAddNodeImageBean>() {
            @Override
            public void onResponse(Call<BLAddNodeImageBean> call, Response<BLAddNodeImageBean> response) {
                // A screen closed while the upload was in flight has no views left to update.
                if (isDestroyed()) {
                    return;
                }
                flCircleProgress.setVisibility(View.GONE);
                BLAddNodeImageBean imageBean = response.body();
                // A null body, for example after an error status, hides the progress ring but adds
                // no image and shows no message; a refusal (no data) shows the server's message.
                if (imageBean != null && imageBean.getData() == null) {
                    ToastUtils.show(imageBean.getMessage());
                } else if (imageBean != null) {
                    // The server returns a path, stored as a full URL so display and later deletes
                    // treat it like images loaded at start.
                    imageList.add(ImageUrlBuilder.toImageUrl(imageBean.getData().getImg_url()));
                    imageAdapter.notifyDataSetChanged();
                    addnodeNumberText.setVisibility(View.VISIBLE);
                    addnodeNumberText.setText(imageAdapter.getItemCount() + "/4");
                    ToastUtils.show(imageBean.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BLAddNodeImageBean> call, Throwable t) {
                if (isDestroyed()) {
                    return;
                }
                // A network failure hides the ring and leaves the image list unchanged.
                flCircleProgress.setVisibility(View.GONE);
                ToastUtils.show("图片上传失败，稍后重试");
            }
        });
    }

}
