/*
 * Shows the images of one LocalMediaFolder as a three-column grid and opens RenderBitmapActivity
 * for the tapped image. The folder arrives only through the one-argument constructor. initViews
 * looks up the RecyclerView, gives it a grid layout and then calls setupPhotos, which needs
 * photoList to be assigned first. A fragment built with the empty constructor has no folder and
 * keeps an empty grid.
 */
package app.ui.gallery;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PictureGridAdapter;
import app.analytics.AnalyticsManager;
import app.listener.IndexClickListener;
import bai.moudle.picture.activity.RenderBitmapActivity;
import bai.picture.entity.LocalMedia;
import bai.picture.entity.LocalMediaFolder;
import bai.ui.LazyLoadFragment;

import com.face.retouch.photo.editor.pro.R;

import java.util.List;

/**
 * 显示一个文件夹中包含的照片的fragment
 */
public class FolderFragment extends LazyLoadFragment {
    /**
     * Set only by the one-argument constructor; null otherwise, in which case setupPhotos returns
     * without attaching an adapter.
     */
    private LocalMediaFolder folder;
    private RecyclerView photoList;
    private PictureGridAdapter photoAdapter;

    public FolderFragment() {
    }

    public FolderFragment(LocalMediaFolder folder) {
        this.folder = folder;
    }

    /**
     * Builds a new adapter over the folder's image list and attaches it; photoList must already be
     * found by initViews.
     */
    private void setupPhotos(){
        if (folder == null) {
            return; // restored without its folder: the gallery's next load replaces this page
        }
        List<LocalMedia> medias = folder.getImages();
        photoAdapter = new PictureGridAdapter(getContext());
        photoAdapter.setMedias(medias);
        photoList.setAdapter(photoAdapter);

        // 设置点击事件
        photoAdapter.setOnItemClickListener(new IndexClickListener() {
            @Override
            public void onClick(int index) {
                AnalyticsManager.getInstance().logEvent(getHostActivity(), "permission_page_click_select_img");
                // The index is looked up in the same list handed to the adapter, so item n opens
                // the folder's nth image, passing its path, name and the whole LocalMedia as
                // extras.
                LocalMedia media = medias.get(index);
                getHostActivity().startActivity(new Intent(getHostActivity(), RenderBitmapActivity.class).putExtra("path", media.getPath()).putExtra("name", media.getName()).putExtra("localMedia",media));
            }
        });
    }

    @Override
    protected void onFirstResume() {
        prepareData();
    }

    @Override
    protected void initViews() {
        photoList = getView().findViewById(R.id.photo_recycle_view);
        // Three images per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        photoList.setLayoutManager(layoutManager);
        // setup
        setupPhotos();
        setupListeners();
    }

    @Override
    protected void onVisibilityChanged(boolean firstShowed) {
        super.onVisibilityChanged(firstShowed);
    }

    private void prepareData(){

    }

    private void setupListeners(){

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo;
    }
}
