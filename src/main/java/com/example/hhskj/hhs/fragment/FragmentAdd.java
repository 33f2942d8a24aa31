/*
 * Drives one recognition round. The pick button needs a logged-in user and opens the system image
 * chooser. onActivityResult copies the chosen bytes to a new file, shows them and sends them
 * base64-encoded with the session id. The reply fills the list and reveals the add button. mResult
 * and mPicPath carry state between these steps: a list tap opens DetailsActivity with the tapped
 * contact, and add hands both fields to EditActivity.
 */
package com.example.hhskj.hhs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.activity.DetailsActivity;
import com.example.hhskj.hhs.activity.EditActivity;
import com.example.hhskj.hhs.activity.LoginActivity;
import com.example.hhskj.hhs.adapter.DistinguishAdapter;
import com.example.hhskj.hhs.base.BaseManagerFragment;
import com.example.hhskj.hhs.bean.RecognitionBean;
import com.example.hhskj.hhs.network.NewWorkService;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.CommonMethodUtils;
import com.example.hhskj.hhs.timolib.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Recognise tab: a picked photo is kept in the app's files, sent to recognition, and the similar
 * contacts are listed; "add" saves the photo as a new contact in EditActivity.
 */
public class FragmentAdd extends BaseManagerFragment {
    /**
     * Ties onActivityResult to the chooser started in onViewClicked. A result with any other
     * request code is ignored there.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    @BindView(R.id.fragment_add_img)
    ImageView mFragmentAddImg;
    @BindView(R.id.fragment_add_list)
    ListView mFragmentAddList;
    @BindView(R.id.fragment_add_btn_add)
    Button mFragmentAddBtnAdd;
    /**
     * Replaced by each reply with status 100. The list click and the add button read it.
     */
    private RecognitionBean.ReturnDataBean.ResultBean mResult;
    /**
     * Absolute path of the last photo copied successfully. It is passed to EditActivity as
     * picData.
     */
    private String mPicPath;
    /**
     * Holds the latest request, which onDestroy cancels so its reply no longer reaches this
     * fragment.
     */
    private Subscription mSubscribe;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_add;
    }

    @Override
    public void update(Object data, String type) {

    }

    @OnClick({R.id.fragment_add_btn_pick, R.id.fragment_add_btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_add_btn_pick:
                // Without a logged-in user there is no session id to send, so the login screen
                // opens instead of the chooser.
                if (!AppInfo.getInstance().isLogin()) {
                    startActivityNoFinish(LoginActivity.class);
                    return;
                }
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO);
                break;
            case R.id.fragment_add_btn_add:
                // Add is hidden from the moment a new photo is sent until a reply with status 100.
                // At that point mResult and mPicPath describe the same photo.
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("params", mResult);
                intent.putExtra("picData", mPicPath);
                startActivity(intent);
                break;
        }
    }

    @OnItemClick(R.id.fragment_add_list)
    public void onItemClicked(int position) {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        // The position indexes mResult's linkmanList, the same list the adapter was built from, so
        // rows and contacts line up.
        intent.putExtra("params", mResult.getLinkmanList().get(position));
        startActivity(intent);
    }

    /**
     * Copies the picked image to a file of its own, shows it and sends it base64-encoded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other request codes, a cancelled pick and a missing Intent. The previous photo and
        // result stay on screen.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The millisecond timestamp gives each pick its own file in internal storage, so a photo
        // already handed to EditActivity is not overwritten by a later pick.
        File file = new File(getActivity().getFilesDir(), "recognition_" + System.currentTimeMillis() + ".jpg");
        byte[] bytes;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The read and the write both throw IOException into the same catch. That catch
            // returns before mPicPath or any view changes, so the screen keeps the previous photo.
            bytes = BaseTools.getInstance().readBytes(getActivity(), data.getData());
            out.write(bytes);
        } catch (IOException e) {
            LogUtil.getInstance().printErrorMessage(e);
            BaseTools.getInstance().showToast(getString(R.string.error_read_picture));
            return;
        }
        // Set only after the write succeeded, so the path names a complete copy.
        mPicPath = file.getAbsolutePath();
        // Decodes from the bytes already in memory instead of reading the file back.
        mFragmentAddImg.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        // Hides add until this photo's reply arrives, so the older mResult cannot be sent with the
        // new picture.
        mFragmentAddBtnAdd.setVisibility(View.GONE);
        // The request runs on the io scheduler and its callbacks on the main thread, where views
        // may be touched. NO_WRAP keeps the base64 text on one line instead of breaking it every
        // 76 characters.
        mSubscribe = NewWorkService.getRecognition(getActivity())
                .recognition(AppInfo.getInstance().getUser().getSessionId(), Base64.encodeToString(bytes, Base64.NO_WRAP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecognitionBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonMethodUtils.getInstance().showNetErrorToast();
                        LogUtil.getInstance().printErrorMessage(e);
                    }

                    @Override
                    public void onNext(RecognitionBean recognitionBean) {
                        // Status 100 shows the result, 404 shows the app's error_404 text, and any
                        // other status shows the server's msg as sent. Only 100 changes mResult.
                        switch (recognitionBean.getStatus()) {
                            case 100:
                                mResult = recognitionBean.getReturnData().getResult();
                                mFragmentAddList.setAdapter(new DistinguishAdapter(mResult.getLinkmanList(), getActivity()));
                                // Add becomes usable only now that mResult belongs to the photo on
                                // screen.
                                mFragmentAddBtnAdd.setVisibility(View.VISIBLE);
                                break;
                            case 404:
                                BaseTools.getInstance().showToast(getString(R.string.error_404));
                                break;
                            default:
                                BaseTools.getInstance().showToast(recognitionBean.getMsg());
                                break;
                        }
                    }
                });
    }

    /**
     * super runs first, so AppManager drops the fragment before the pending request is cancelled.
     * After that, no callback touches views or mResult.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }
}
