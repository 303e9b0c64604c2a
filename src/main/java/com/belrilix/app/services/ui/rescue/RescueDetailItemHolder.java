/*
 * Row holder that shows one SosModel.Attrs as an image loaded with Fresco. setData stores the
 * item, then builds a request from its URL with auto-rotation and a 1920x1920 resize bound. It
 * installs the new controller while handing over the view's previous one. When the final image
 * arrives, the listener resizes the view to full screen width and a height that keeps the image's
 * aspect ratio. A null item returns early, so the view keeps its previous image.
 */
package com.belrilix.app.services.ui.rescue;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.SosModel;
import com.belrilix.app.services.utils.AcRecyclerViewHolder;
import com.belrilix.app.services.utils.DeviceUtils;

public class RescueDetailItemHolder extends AcRecyclerViewHolder<SosModel.Attrs> {
    @BindView(R.id.image)
    SimpleDraweeView imageView;

    private SosModel.Attrs attrs;
    public RescueDetailItemHolder(View view) {
        super(view);
    }

    @Override
    public void setData(SosModel.Attrs data) {
        super.setData(data);
        attrs = data;

        if(attrs == null) return;

        ControllerListener listener =new BaseControllerListener<ImageInfo>(){
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                float height = imageInfo.getHeight();
                float width = imageInfo.getWidth();
                // Example: a 1000x1500 image gives a ratio of 1.5, so on a 1080-pixel-wide screen
                // the view becomes 1080x1620.
                float ratio = height * 1.0f / width;

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = DeviceUtils.getScreenWidth();
                layoutParams.height = (int)(layoutParams.width * ratio);

                imageView.setLayoutParams(layoutParams);
            }
        };

        String imageUrl = attrs.getUrl();
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setAutoRotateEnabled(true)
                .setResizeOptions(new ResizeOptions(1920,1920));
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequestBuilder.build())
                .setControllerListener(listener)
                .setOldController(imageView.getController());
        DraweeController controller = controllerBuilder.build();
        imageView.setController(controller);
    }
}
