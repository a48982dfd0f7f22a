/*
 * Offers a choice of poster source and returns the chosen image path to the caller. The album and
 * camera rows start GetImg's gallery or camera flow. When one of them comes back with RESULT_OK,
 * the path is taken from GetImg's saved file or from the returned intent, sent back under "imgUrl"
 * with RESULT_OK, and this screen finishes.
 */
package com.torrivia.alliance.activity.energy.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.GetImg;

public class GalleryChooseActivity extends BaseActivity {
    @BindView(R.id.ll_album)
    LinearLayout ll_album;
    @BindView(R.id.ll_photograph)
    LinearLayout ll_photograph;
    @BindView(R.id.ll_gallery)
    LinearLayout ll_gallery;
    GetImg getImg;

    @Override
    public void initView() {
        super.initView();
        // GetImg is built once and kept for the whole screen, because onActivityResult later reads
        // file_save from this same instance after the camera returns.
        getImg = new GetImg(this);
        showTitleText("选择海报");
        ll_album.setOnClickListener(this);
        ll_photograph.setOnClickListener(this);
        ll_gallery.setOnClickListener(this);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_gallery_choose;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the album and photograph ids start a flow; any other view id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.ll_album:
                getImg.goToGallery();
                break;
            case R.id.ll_photograph:
                getImg.goToCamera();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves this screen open so another choice can be made; the
        // super call below runs in both cases.
        if (RESULT_OK == resultCode) {
            String path = "";
            // The camera and the crop both use the file GetImg saved to, and the gallery reads the
            // path from the returned intent. Any other code still finishes, with an empty path.
            switch (requestCode) {
                case GetImg.CAMERA:
                    path = getImg.file_save.getAbsolutePath();
                    break;
                case GetImg.CUT:
                    path = getImg.file_save.getAbsolutePath();
                    break;
                case GetImg.GALLERY:
                    path = getImg.getGalleryPath(data);
                    break;
                default:
                    break;
            }
            Intent intent = new Intent();
            intent.putExtra("imgUrl", path);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
