/*
 * Binds QualificaActivity's form views by id and hooks up seven clickable views. The three
 * qualification images, the submit button and the update-city button send clicks to the activity's
 * onClick, while the professional-titles and section text views send them to onViewClicked. Each
 * clickable view is also held in a field here so unbind can detach its listener. unbind nulls
 * every view field it set on the activity, then the listeners, then lets the parent release its
 * bindings; a second call throws.
 */
package com.belrilix.app.services.ui.mine.qualification;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class QualificaActivity_ViewBinding extends YYActivity_ViewBinding {
    private QualificaActivity target;

    /**
     * One field per clickable view. unbind uses them to remove listeners, so a new click binding
     * needs a new field here and a matching cleanup pair.
     */
    private View img1View;
    private View img2View;
    private View img3View;
    private View submitView;
    private View updateCityView;
    private View professionalTitlesView;
    private View sectionView;

    public QualificaActivity_ViewBinding(final QualificaActivity target, View source) {
        super(target, source);
        this.target = target;

        // view is reused by every clickable lookup, holding the found View long enough to cast it,
        // store it and attach a listener.
        View view;
        // The layout id company_et differs from the field name et_company; the description string
        // names the field, so error messages point at the Java side.
        target.et_company = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'et_company'", EditText.class);
        // The radio group and its six buttons are bound separately, so the activity gets both the
        // group and each single button; none of them gets a listener here.
        target.type_work_group = Utils.findRequiredViewAsType(source, R.id.type_work_group, "field 'type_work_group'", RadioGroup.class);
        target.type_work_1 = Utils.findRequiredViewAsType(source, R.id.type_work_1, "field 'type_work_1'", AppCompatRadioButton.class);
        target.type_work_2 = Utils.findRequiredViewAsType(source, R.id.type_work_2, "field 'type_work_2'", AppCompatRadioButton.class);
        target.type_work_3 = Utils.findRequiredViewAsType(source, R.id.type_work_3, "field 'type_work_3'", AppCompatRadioButton.class);
        target.type_work_4 = Utils.findRequiredViewAsType(source, R.id.type_work_4, "field 'type_work_4'", AppCompatRadioButton.class);
        target.type_work_5 = Utils.findRequiredViewAsType(source, R.id.type_work_5, "field 'type_work_5'", AppCompatRadioButton.class);
        target.type_work_6 = Utils.findRequiredViewAsType(source, R.id.type_work_6, "field 'type_work_6'", AppCompatRadioButton.class);
        // findRequiredView fails here if the layout lacks the id, and castView then fails if the
        // view is not a SimpleDraweeView; both name the field in the message.
        view = Utils.findRequiredView(source, R.id.qualification_img_1, "field 'qualification_img_1' and method 'onClick'");
        target.qualification_img_1 = Utils.castView(view, R.id.qualification_img_1, "field 'qualification_img_1'", SimpleDraweeView.class);
        img1View = view;
        // The three images share one handler, and the tapped View passed along is the only thing
        // that separates them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qualification_img_2, "field 'qualification_img_2' and method 'onClick'");
        target.qualification_img_2 = Utils.castView(view, R.id.qualification_img_2, "field 'qualification_img_2'", SimpleDraweeView.class);
        img2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qualification_img_3, "field 'qualification_img_3' and method 'onClick'");
        target.qualification_img_3 = Utils.castView(view, R.id.qualification_img_3, "field 'qualification_img_3'", SimpleDraweeView.class);
        img3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The approval icon has no listener, so it is not held in a field of this class.
        target.iv_auth_qualify = Utils.findRequiredViewAsType(source, R.id.iv_auth_qualify, "field 'iv_auth_qualify'", ImageView.class);
        // register_submit is also an id in IdentityActivity's binding, but each binding looks it
        // up only in its own source view, so the two never collide.
        view = Utils.findRequiredView(source, R.id.register_submit, "field 'register_submit' and method 'onClick'");
        target.register_submit = Utils.castView(view, R.id.register_submit, "field 'register_submit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The update-city view is cast to Button, so a layout change to another widget type would
        // fail at this cast.
        view = Utils.findRequiredView(source, R.id.update_city, "field 'update_city' and method 'onClick'");
        target.update_city = Utils.castView(view, R.id.update_city, "field 'update_city'", Button.class);
        updateCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The section container is only assigned to the activity and gets no listener.
        target.ll_section = Utils.findRequiredViewAsType(source, R.id.ll_section, "field 'll_section'", LinearLayout.class);
        // These two text views go to onViewClicked rather than onClick, so click handling for
        // professional titles and section belongs in that method.
        view = Utils.findRequiredView(source, R.id.tv_professionaltitles, "field 'tvProfessionaltitles' and method 'onViewClicked'");
        target.tvProfessionaltitles = Utils.castView(view, R.id.tv_professionaltitles, "field 'tvProfessionaltitles'", TextView.class);
        professionalTitlesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_section, "field 'tvSection' and method 'onViewClicked'");
        target.tvSection = Utils.castView(view, R.id.tv_section, "field 'tvSection'", TextView.class);
        sectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are plain lookups with no listener, so unbind only has to null them
        // on the activity.
        target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'companyTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        // phoneEt is typed as TextView, so any TextView subclass in the layout passes the cast.
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", TextView.class);
        target.uploadCardTv = Utils.findRequiredViewAsType(source, R.id.uploadCard_tv, "field 'uploadCardTv'", TextView.class);
        target.neccessarytv = Utils.findRequiredViewAsType(source, R.id.neccessary_tv, "field 'neccessarytv'", TextView.class);
        target.weburlEt = Utils.findRequiredViewAsType(source, R.id.weburl_et, "field 'weburlEt'", EditText.class);
        target.locationEt = Utils.findRequiredViewAsType(source, R.id.location_et, "field 'locationEt'", EditText.class);
        target.llWeburl = Utils.findRequiredViewAsType(source, R.id.ll_weburl, "field 'llWeburl'", LinearLayout.class);
        target.llImg1 = Utils.findRequiredViewAsType(source, R.id.ll_img1, "field 'llImg1'", LinearLayout.class);
        target.llImg2 = Utils.findRequiredViewAsType(source, R.id.ll_img2, "field 'llImg2'", LinearLayout.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        target.llProfessional = Utils.findRequiredViewAsType(source, R.id.ll_professional, "field 'llProfessional'", LinearLayout.class);
        // Both spinners are only bound; no adapter or selection listener is set in this class.
        target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
        target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
        target.tv_qualification_img1_show = Utils.findRequiredViewAsType(source, R.id.tv_qualification_img1_show, "field 'tv_qualification_img1_show'", TextView.class);
        target.tv_qualification_img2_show = Utils.findRequiredViewAsType(source, R.id.tv_qualification_img2_show, "field 'tv_qualification_img2_show'", TextView.class);
    }

    /**
     * Undoes the constructor in three steps (activity fields, held click views, then parent
     * bindings) and cannot run twice.
     */
    @Override
    public void unbind() {
        QualificaActivity target = this.target;
        // target is cleared before any cleanup, so a repeated call hits this check and throws
        // rather than nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is nulled here, so a field added there must also be
        // added to this list.
        target.et_company = null;
        target.type_work_group = null;
        target.type_work_1 = null;
        target.type_work_2 = null;
        target.type_work_3 = null;
        target.type_work_4 = null;
        target.type_work_5 = null;
        target.type_work_6 = null;
        target.qualification_img_1 = null;
        target.qualification_img_2 = null;
        target.qualification_img_3 = null;
        target.iv_auth_qualify = null;
        target.register_submit = null;
        target.update_city = null;
        target.ll_section = null;
        target.tvProfessionaltitles = null;
        target.tvSection = null;
        target.companyTv = null;
        target.phoneTv = null;
        target.phoneEt = null;
        target.uploadCardTv = null;
        target.neccessarytv = null;
        target.weburlEt = null;
        target.locationEt = null;
        target.llWeburl = null;
        target.llImg1 = null;
        target.llImg2 = null;
        target.llLocation = null;
        target.llProfessional = null;
        target.spinner1 = null;
        target.spinner2 = null;
        target.tv_qualification_img1_show = null;
        target.tv_qualification_img2_show = null;

        // setOnClickListener(null) detaches each debouncing listener, which holds the activity,
        // before the held reference is dropped.
        img1View.setOnClickListener(null);
        img1View = null;
        img2View.setOnClickListener(null);
        img2View = null;
        img3View.setOnClickListener(null);
        img3View = null;
        submitView.setOnClickListener(null);
        submitView = null;
        updateCityView.setOnClickListener(null);
        updateCityView = null;
        // The two onViewClicked views are cleared the same way as the onClick ones.
        professionalTitlesView.setOnClickListener(null);
        professionalTitlesView = null;
        sectionView.setOnClickListener(null);
        sectionView = null;

        // Called last, so the parent's bindings outlive this class's own during teardown.
        super.unbind();
    }
}
