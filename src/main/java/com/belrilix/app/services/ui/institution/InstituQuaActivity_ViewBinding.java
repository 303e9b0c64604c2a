/*
 * Wires the form views of an InstituQuaActivity into its fields through Butter Knife and routes
 * clicks on four of those views to the activity. The constructor finds each required view by id,
 * casts it to the field's declared type, and stores the four clickable views so that unbind can
 * detach their listeners. unbind reverses all of this and then hands off to the base binding, so
 * it must run only once per binding.
 */
package com.belrilix.app.services.ui.institution;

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

/**
 * Extends the base activity binding, so the base class binds and unbinds its own views alongside
 * the ones handled here.
 */
public class InstituQuaActivity_ViewBinding extends YYActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private InstituQuaActivity target;

    /**
     * Kept only so unbind can remove the click listener from each of these four views after the
     * matching activity fields have been nulled.
     */
    private View qualificationImg3View;
    private View registerSubmitView;
    private View tvProfessionaltitlesView;
    private View tvSectionView;

    /**
     * Every lookup is required: a missing id or a view of the wrong class makes Butter Knife throw
     * here, naming the field in the description string.
     */
    public InstituQuaActivity_ViewBinding(InstituQuaActivity target, View source) {
        super(target, source);

        this.target = target;

        target.et_company = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'et_company'", EditText.class);
        target.type_work_group = Utils.findRequiredViewAsType(source, R.id.type_work_group, "field 'type_work_group'", RadioGroup.class);
        target.type_work_1 = Utils.findRequiredViewAsType(source, R.id.type_work_1, "field 'type_work_1'", AppCompatRadioButton.class);
        target.type_work_2 = Utils.findRequiredViewAsType(source, R.id.type_work_2, "field 'type_work_2'", AppCompatRadioButton.class);
        target.type_work_3 = Utils.findRequiredViewAsType(source, R.id.type_work_3, "field 'type_work_3'", AppCompatRadioButton.class);
        View view;
        // The view is fetched untyped first because it serves twice, as the typed field and as the
        // holder of the click listener.
        view = Utils.findRequiredView(source, R.id.qualification_img_3, "field 'qualification_img_3' and method 'onClick'");
        target.qualification_img_3 = Utils.castView(view, R.id.qualification_img_3, "field 'qualification_img_3'", SimpleDraweeView.class);
        qualificationImg3View = view;
        // The debouncing listener swallows a second click that arrives before the first has been
        // handled, so onClick is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_auth_qualify = Utils.findRequiredViewAsType(source, R.id.iv_auth_qualify, "field 'iv_auth_qualify'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.register_submit, "field 'register_submit' and method 'onClick'");
        target.register_submit = Utils.castView(view, R.id.register_submit, "field 'register_submit'", Button.class);
        registerSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_section = Utils.findRequiredViewAsType(source, R.id.ll_section, "field 'll_section'", LinearLayout.class);
        // These two text views call onViewClicked, while the image and submit button call onClick,
        // so the activity tells them apart by the view id it receives.
        view = Utils.findRequiredView(source, R.id.tv_professionaltitles, "field 'tvProfessionaltitles' and method 'onViewClicked'");
        target.tvProfessionaltitles = Utils.castView(view, R.id.tv_professionaltitles, "field 'tvProfessionaltitles'", TextView.class);
        tvProfessionaltitlesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_section, "field 'tvSection' and method 'onViewClicked'");
        target.tvSection = Utils.castView(view, R.id.tv_section, "field 'tvSection'", TextView.class);
        tvSectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'companyTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", TextView.class);
        target.uploadCardTv = Utils.findRequiredViewAsType(source, R.id.uploadCard_tv, "field 'uploadCardTv'", TextView.class);
        target.weburlEt = Utils.findRequiredViewAsType(source, R.id.weburl_et, "field 'weburlEt'", EditText.class);
        target.locationEt = Utils.findRequiredViewAsType(source, R.id.location_et, "field 'locationEt'", EditText.class);
        target.llWeburl = Utils.findRequiredViewAsType(source, R.id.ll_weburl, "field 'llWeburl'", LinearLayout.class);
        target.llImg1 = Utils.findRequiredViewAsType(source, R.id.ll_img1, "field 'llImg1'", LinearLayout.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        target.llProfessional = Utils.findRequiredViewAsType(source, R.id.ll_professional, "field 'llProfessional'", LinearLayout.class);
        target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
        target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local first so the field can be nulled before the activity's
        // references are cleared.
        InstituQuaActivity target = this.target;
        // A second call finds target already null and throws rather than clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_company = null;
        target.type_work_group = null;
        target.type_work_1 = null;
        target.type_work_2 = null;
        target.type_work_3 = null;
        target.qualification_img_3 = null;
        target.iv_auth_qualify = null;
        target.register_submit = null;
        target.ll_section = null;
        target.tvProfessionaltitles = null;
        target.tvSection = null;
        target.companyTv = null;
        target.phoneTv = null;
        target.phoneEt = null;
        target.uploadCardTv = null;
        target.weburlEt = null;
        target.locationEt = null;
        target.llWeburl = null;
        target.llImg1 = null;
        target.llLocation = null;
        target.llProfessional = null;
        target.spinner1 = null;
        target.spinner2 = null;

        // Removing the listeners stops the anonymous callbacks, which capture the activity, from
        // outliving the binding.
        qualificationImg3View.setOnClickListener(null);
        qualificationImg3View = null;
        registerSubmitView.setOnClickListener(null);
        registerSubmitView = null;
        tvProfessionaltitlesView.setOnClickListener(null);
        tvProfessionaltitlesView = null;
        tvSectionView.setOnClickListener(null);
        tvSectionView = null;

        // Runs last so the base binding clears its own views after this subclass is done.
        super.unbind();
    }
}
