/*
 * Edits the signed-in user's profile: nickname, sex and avatar, starting from the values held in
 * UserSession. Tapping the avatar opens a pick dialog, and the camera or album path first checks
 * runtime permissions. It then starts an external activity whose result reaches onActivityResult,
 * which passes a file path to uploadImage for Luban compression and then to uploadAvatar for a
 * multipart upload, with progress shown in a circular overlay. Saving sends the trimmed nickname
 * and the sex field through PersonalInfoPresenter, and onDataLoaded writes the server's name, head
 * image and sex back to UserSession before closing. The sex field is shared by initData, the radio
 * group listener and the save click.
 */
package com.bl.blcj.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.MultipartBody;

import com.bl.blcj.R;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserApi;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.KbWithWordsCircleProgressBar;
import com.bl.blcj.customview.PhotoPickDialog;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.image.ImageUrlBuilder;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ProgressRequestBody;
import com.bl.blcj.httpbean.BLAddNodeImageBean;
import com.bl.blcj.httpbean.BLPersonalBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.PersonalInfoPresenter;
import com.bl.blcj.utils.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class BLPersonalActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
  /**
   * Request codes that onActivityResult uses to tell a camera result from an album result.
   */
  private final int REQUEST_CAMERA = 1;
  private final int REQUEST_ALBUM = 2;

  @BindView(R.id.title_backImage)
  ImageView titleBackImage;
  @BindView(R.id.tile_text)
  TextView tileText;
  @BindView(R.id.tile_baocun)
  TextView tileBaocun;
  @BindView(R.id.title_relativelayout)
  RelativeLayout titleRelativelayout;
  @BindView(R.id.my_image_text)
  TextView myImageText;
  @BindView(R.id.my_image_jr)
  ImageView myImageJr;
  @BindView(R.id.my_title_image)
  ImageView myTitleImage;
  @BindView(R.id.my_image_RelativeLayout)
  RelativeLayout myImageRelativeLayout;
  @BindView(R.id.my_name_jr)
  ImageView myNameJr;
  @BindView(R.id.my_name_editext)
  EditText myNameEditext;
  @BindView(R.id.my_name_RelativeLayout)
  RelativeLayout myNameRelativeLayout;
  @BindView(R.id.my_nan_btn)
  RadioButton myNanBtn;
  @BindView(R.id.my_nv_btn)
  RadioButton myNvBtn;
  @BindView(R.id.my_sex_RelativeLayout)
  RelativeLayout mySexRelativeLayout;
  @BindView(R.id.my_password_RelativeLayout)
  RelativeLayout myPasswordRelativeLayout;
  @BindView(R.id.my_radiogroup)
  RadioGroup myRadiogroup;
  private PersonalInfoPresenter personalPresenter;
  /**
   * Sent on save when the session has no stored sex and the user never changes the radio group.
   */
  private String sex = "男";
  private UserApi apiService;
  /**
   * The path is fixed when the activity is created, from the current millisecond time under the
   * external storage root. openCamera passes this same file to the camera app, and
   * onActivityResult reads it back on N and later.
   */
  private File tempPhotoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
  /**
   * Set by openCamera, and read back for camera results before N.
   */
  private Uri photoUri;
  @BindView(R.id.circle_progress)
  KbWithWordsCircleProgressBar circleProgress;
  @BindView(R.id.fl_circle_progress)
  FrameLayout flCircleProgress;

  @Override
  public void initData() {
    tileText.setText(R.string.my_persenter_title);
    tileBaocun.setText("保存");
    tileBaocun.setVisibility(View.VISIBLE);
    myRadiogroup.setOnCheckedChangeListener(this);
    // This Retrofit service is used only by uploadAvatar; the profile save goes through the
    // presenter instead.
    apiService = ApiClient.getInstance().getRetrofit(ApiConfig.baseUrl).create(UserApi.class);
    // The local shadows the field. The field is assigned only for a non-empty stored value, and
    // any value other than "男" checks the second button.
    String sex = UserSession.getSex();
    if (!TextUtils.isEmpty(sex)) {
      this.sex = sex;
      if (sex.equals("男")) {
        // The listener was attached just above, so checking a button here also runs
        // onCheckedChanged.
        myNanBtn.setChecked(true);
      } else {
        myNvBtn.setChecked(true);
      }
    }

    String uname = UserSession.getUserName();
    // A missing stored name falls back to a fixed placeholder, which a later save would submit as
    // the nickname.
    if (TextUtils.isEmpty(uname))
      uname = "示例学员";
    myNameEditext.setText(uname);

    String headImg = UserSession.getHeadImage();
    if (!TextUtils.isEmpty(headImg)) {
      // CircleCrop makes the loaded avatar round. With no stored head image, the image view is
      // left unchanged.
      Glide.with((Activity) context).load(ImageUrlBuilder.toImageUrl(headImg))
          .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(myTitleImage);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_personal;
  }

  @OnClick({R.id.title_backImage, R.id.tile_baocun, R.id.my_password_RelativeLayout,
      R.id.my_title_image})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.my_password_RelativeLayout:
        startActivity(new Intent(context, BLMyChangePwActivity.class));
        break;
      case R.id.my_title_image:
        // Anonymous subclass of the dialog: each choice goes through a permission check rather
        // than opening its source directly.
        new PhotoPickDialog(this) {
          @Override
          public void onCamera() {
            requestCameraPermission();
          }

          @Override
          public void onAlbum() {
            requestStoragePermission();
          }
        }.show();
        break;
      case R.id.tile_baocun://保存
        // The text is trimmed, so a name made only of spaces counts as empty and gets a toast
        // instead of a request.
        String name = myNameEditext.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
          // The presenter is created on the first save and reused, and its result arrives in
          // onDataLoaded.
          if (personalPresenter == null) personalPresenter = new PersonalInfoPresenter(this);
          personalPresenter.submit(name, sex);
        } else {
          ToastUtils.show("昵称不能为空");
        }
        break;
      case R.id.title_backImage:
        finish();
        break;
    }
  }

  private void openGallery() {
    // ACTION_PICK with an image type. The chosen content Uri comes back in the result data, and
    // onActivityResult turns it into a file path with UriUtils.
    Intent getAlbum = new Intent();
    getAlbum.setAction(Intent.ACTION_PICK);
    getAlbum.setType("image/*");//选择图片
    startActivityForResult(getAlbum, REQUEST_ALBUM);
  }

  private void openCamera() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      photoUri = FileProvider.getUriForFile(context, "com.bl.blcj.provider.personal"
          , tempPhotoFile);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      photoUri = Uri.fromFile(tempPhotoFile);
    }
    // EXTRA_OUTPUT makes the camera write the full image to photoUri. The result is therefore read
    // from the file rather than from the returned intent.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
    startActivityForResult(intent, REQUEST_CAMERA);
  }

  /**
   * 请求SD权限
   */
  private void requestStoragePermission() {
    // Request code 4 is passed. In this class the gallery opens directly only when read permission
    // is already granted.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
    } else {
      openGallery();
    }
  }

  /**
   * 请求相机权限
   */
  private void requestCameraPermission() {
    // The camera needs both camera and storage read permission. If either is missing, both are
    // requested together with code 3.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      // The rationale check is true after an earlier denial, so a toast is shown before asking
      // again.
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//已经拒绝过一次
        ToastUtils.show("您已经拒绝过一次");
      }
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.CAMERA,
              Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
    } else {
      // The photo file lives on external storage, so the camera opens only when that storage
      // reports mounted.
      if (hasSdcard()) {
        openCamera();
      } else {
        ToastUtils.show("设备没有SD卡！");
      }
    }
  }

  /**
   * True only for the MEDIA_MOUNTED state. Read-only mounts and every other state return false.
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
    // Results from either request code that are not RESULT_OK, such as a cancelled pick, are
    // ignored.
    if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
      String imagePath = "";
      // From N onward photoUri is a content Uri whose path is not a file path, so the file itself
      // gives the path. Before N, the file Uri's encoded path is that path.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        imagePath = String.valueOf(tempPhotoFile);
      } else {
        imagePath = photoUri.getEncodedPath();
      }
      uploadImage(imagePath);
    } else if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
      uploadImage(UriUtils.getPath(BLPersonalActivity.this, data.getData()));
    }
  }

  /**
   * Luban writes a compressed copy and reports it to onSuccess. ignoreBy(100) leaves files under
   * 100 KB uncompressed.
   */
  public void uploadImage(String imagePath) {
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
              uploadAvatar(file);
            }
          }

          @Override
          public void onError(Throwable e) {
            ToastUtils.show("图片压缩失败");
          }
        }).launch();
  }


  /**
   * 上传头像
   */
  private void uploadAvatar(File file) {
    // The overlay is shown before the request is built and is hidden again in either callback
    // below.
    flCircleProgress.setVisibility(View.VISIBLE);
    // ProgressRequestBody wraps the compressed file and reports upload progress. The listener
    // moves the circular bar only while the activity is alive.
    ProgressRequestBody formBody = new ProgressRequestBody(file, "multipart/form-data", new ProgressRequestBody.ProgressListener() {
      @Override
      public void onProgressUpdate(int progress) {
        Log.e("sss", "onProgressUpdate: " + progress);
        if (!isDestroyed()) {
          circleProgress.setProgress(progress);
        }
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onFinish() {
      }
    });
    // The form carries the session token and the file under img_content. Only its parts list is
    // handed to uploadHeadImg.
    MultipartBody.Builder mulBuilder = new MultipartBody.Builder()
        .setType(MultipartBody.FORM);
    mulBuilder.addFormDataPart("token", UserSession.getToken());
    mulBuilder.addFormDataPart("img_content", file.getName(), formBody);
    List<MultipartBody.Part> parts = mulBuilder.build().parts();
    apiService.uploadHeadImg(parts).enqueue(new Callback<BLAddNodeImageBean>() {
      @Override
      public void onResponse(Call<BLAddNodeImageBean> call, Response<BLAddNodeImageBean> response) {
        // A screen closed while the upload was in flight has no views left to update.
        if (isDestroyed()) {
          return;
        }
        // The overlay is hidden before the body is checked. A null body, or one without data, leaves
        // the old avatar with no message. The session head image is updated only by the save
        // response.
        flCircleProgress.setVisibility(View.GONE);
        BLAddNodeImageBean imageBean = response.body();
        if (imageBean != null && imageBean.getData() != null) {
          Glide.with((Activity) context).load(ImageUrlBuilder.toImageUrl(imageBean.getData().getImg_url())).into(myTitleImage);
        }
      }

      @Override
      public void onFailure(Call<BLAddNodeImageBean> call, Throwable t) {
        if (isDestroyed()) {
          return;
        }
        // On a network failure the overlay is hidden and a retry toast is shown, and the avatar
        // stays unchanged.
        flCircleProgress.setVisibility(View.GONE);
        ToastUtils.show("图片上传失败，稍后重试");
      }
    });
  }


  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The other button is unchecked explicitly and the matching sex value is stored. Any other id
    // leaves sex unchanged.
    switch (checkedId) {
      case R.id.my_nan_btn:
        myNvBtn.setChecked(false);
        sex = "男";
        break;
      case R.id.my_nv_btn:
        myNanBtn.setChecked(false);
        sex = "女";
        break;
    }
  }

  @Override
  public void onDataLoaded(BaseHttpBean bean) {
    // Only the save result is handled. A reply with null data leaves the screen open and the
    // session untouched.
    if (bean instanceof BLPersonalBean) {
      BLPersonalBean personalBean = (BLPersonalBean) bean;
      BLPersonalBean.DataBean data = personalBean.getData();
      if (data != null) {
        // The session takes the server's reply, not the edited values, before the screen closes.
        UserSession.setUserName(data.getUname());
        UserSession.setHeadImage(data.getHead_img());
        UserSession.setSex(data.getSex());
        finish();
      }
    }
  }
}
