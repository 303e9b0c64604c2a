/*
 * Fills one list row from an SosModel with its title, up to two attachment thumbnails, a formatted
 * distance and the address. Images load through Fresco, resized to half the screen width at a 4:3
 * ratio. Tapping the map area passes the row's current model to the host context, which must
 * implement RouteStartListener.
 */
package com.belrilix.app.services.ui.rescue;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.SosModel;
import com.belrilix.app.services.utils.AcRecyclerViewHolder;
import com.belrilix.app.services.utils.DeviceUtils;
import com.belrilix.app.services.utils.OldUtils.RouteStartListener;

import java.util.List;

public class RescueItemHolder extends AcRecyclerViewHolder<SosModel> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.image1_iv)
    SimpleDraweeView image1;
    @BindView(R.id.image2_iv)
    SimpleDraweeView image2;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.map_view)
    LinearLayout mapView;
    @BindView(R.id.tv_address)
    TextView address;
    /**
     * Kept so the click handler reports the item currently bound to this row; it is null after
     * setData(null).
     */
    private SosModel sosModel;
    private RouteStartListener listener;

    public RescueItemHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException when the view's context does not implement RouteStartListener.
        listener= (RouteStartListener) itemView.getContext();
    }

    @Override
    public void setData(SosModel sosModel) {
        super.setData(sosModel);
        this.sosModel = sosModel;
        // A null model is stored and the method returns, leaving the views with their earlier
        // content.
        if (sosModel == null) {
            return;
        }
        titleTv.setText(sosModel.getTitle());
        // Clears both images first so a recycled row shows no previous pictures when the new item
        // has fewer attachments.
        image1.setImageURI("");
        image2.setImageURI("");
        List<SosModel.Attrs> list = sosModel.getAttrs();
        if (list != null) {
            // Attachment 0 fills image1 and attachment 1 fills image2; any further attachments are
            // ignored, and a null or empty list leaves both cleared.
            if (list.size() > 0) {
                String imagePath = list.get(0).getUrl();
                loadResizeImage(image1, imagePath);
            }
            if (list.size() > 1) {
                String imagePath = list.get(1).getUrl();
                loadResizeImage(image2, imagePath);
            }


        }
        distanceTv.setText("距离:" + DeviceUtils.formatDistance(sosModel.getDistance()));
        Log.i("Trace", "地址为：" + sosModel.getAddr());
        address.setText(sosModel.getAddr());
    }

    private void loadResizeImage(SimpleDraweeView imageView, String url) {

        // half the screen width, 4:3 aspect ratio
        int imgWidth = DeviceUtils.getScreenWidth() / 2;
        // For example, a screen width of 1080 gives a decode size of 540 by 405.
        int imgHeight = (int) (imgWidth * 0.75f);

        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true)
                .setResizeOptions(new ResizeOptions(imgWidth, imgHeight));

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder.build())
                .setOldController(imageView.getController())
                .build();

        imageView.setController(controller);
    }

    @OnClick(R.id.map_view)
    public void onClick(View view) {
        // Only the map view is routed here; it hands the route request to the host.
        switch (view.getId()) {
            case R.id.map_view:
                listener.onRouteStartClick(sosModel);
                break;
        }
    }
}
