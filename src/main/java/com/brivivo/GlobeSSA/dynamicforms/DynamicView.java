/*
 * Turns one JSON node describing a dynamic-form element into a model object, and builds a whole
 * tree of them by recursion. The constructor first reads the fields every node shares: type,
 * request, id, level, keyword, child_of, error_message and the required "title" object. It then
 * reads extra keys according to the parsed type, and group, radio and dropdown nodes construct a
 * child DynamicView for each entry of their "elements" array. The constructor never fills the
 * widget fields; they start null and get their values only through their setters, so the same
 * object can later carry references to the Android views built for it.
 */
package com.brivivo.GlobeSSA.dynamicforms;

import android.view.View;

import com.brivivo.GlobeSSA.customviews.FluxButton;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.customviews.FluxRadioButton;
import com.brivivo.GlobeSSA.customviews.NoDefaultSpinner;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicView {
    private static final String TAG = DynamicView.class.getSimpleName();
    /**
     * Filled from a text field's "input_type" after upper-casing, so "mobile" becomes MOBILE; a
     * value that matches no constant makes valueOf throw IllegalArgumentException.
     */
    public enum TextInputType {
        NUMBER,
        EMAIL,
        MOBILE,
        DEFAULT,
        ALL_MOBILE
    }
    /**
     * The node's "type" string is upper-cased and matched against these names, so "radio_group"
     * becomes RADIO_GROUP; an unknown name throws IllegalArgumentException, and because children
     * are parsed by the same constructor, one bad child aborts the parse of every ancestor.
     */
    public enum DynamicViewType {
        SWITCH,
        TEXT_AREA,
        RADIO_GROUP,
        RADIO,
        CHECK_BOX_GROUP,
        CHECK,
        STEPPER,
        TEXT_FIELD,
        DROPDOWN,
        DATE_PICKER,
        TIME_PICKER,
        BUTTON,
        TEXT,
        PARENT,
        SCREEN
    }

    /**
     * Read only for BUTTON nodes, from "button_type" upper-cased, under the same exact-name rule
     * as the other enums.
     */
    public enum ButtonType {
        SUBMIT,
        SUMMARY,
        WATCH_SETTINGS,
        UPLOAD,
        LINK,
        NEXT
    }

    /**
     * Holds the raw "request" value; optString yields "" when the key is absent, so it is never
     * null after JSON construction.
     */
    private String request;
    private DynamicViewType mType;
    private String mTitle;
    private String mTitleColor;
    private String mId;
    /**
     * Nesting depth from "level", 0 when absent or not numeric.
     */
    private int mLevel;
    private String mChildOf;
    private Boolean mHasNestedViews;
    private String mPopulate;
    private String mErrorMessage;
    private String mSuccessMessage;
    private String mRadioSelection;
    private String mKeywordDescription;
    /**
     * Raw JSON array of a dropdown's title "content"; it stays null for other types and when that
     * content is not an array.
     */
    private JSONArray content;
    private String mValue;
    private String mRadioText;
    private String mRadioDescription;
    private String mRootId;
    private String mRelatedCheckbox;
    private String mPrice;
    private Boolean mIsRequired;
    private String mKeyword;
    private String mHint;
    private String mPrefill;
    private String contentType;

    /**
     * References to the rendered widgets; none is set by either constructor.
     */
    private View mView;
    private NoDefaultSpinner mDropdown;
    private FluxEditText mEditText;
    private FluxRadioButton mRadioButton;
    private FluxButton mButton;

    // for Check Box
    private Boolean mIsChecked            = false;
    /**
     * True only when a CHECK node's integer "quantity" is exactly 1; a value of 0, 2 or no key
     * leaves it false.
     */
    private Boolean mIsCount              = false;
    private String mCheckboxDescription  = "";
    private String mKeywordCheckbox;

    // For other use
    private String mBackground;

    // For Text Field
    private TextInputType mInputType;
    /**
     * Both lengths fall back to 0 when the keys are missing.
     */
    private int mMinlength = 0;
    private int mMaxlength = 0;
    /**
     * Defaults to editable; only an explicit "0" in "is_editable" turns it off.
     */
    private Boolean mIsEditable = true;

    // For dropdown
    private String[] mDropdownContent = null;

    // For dropdown and radio button
    private ArrayList<DynamicView> mNestedViews;

    /**
     * Populated only for RADIO_GROUP nodes and null for every other type.
     */
    private ArrayList<DynamicView> mRadioElementsList;
    // For Check box
    private ArrayList<DynamicView> mCheckboxElementsList;

    //For TEXT
    private String mBody;
    private Boolean mIsItalicized;
    private int mPaddingLeft;
    private String mUnderline;
    private String mUnderlineColor;

    // For date picker
    private Boolean mIsRange;
    private String mMinDate;
    private String mMaxDate;
    private String mDateRelatedTo;
    private String mDateFormat;
    private String mHint2;

    private String mScreenString;
    private ButtonType mButtonType;
    private String mTarget;

    // For Switch
    private int mSwitchValue = 0;



    /**
     * Leaves the type and most fields null, keeping only the declared initial values, so the
     * caller must set whatever a consumer will read.
     */
    public DynamicView() {
    }

    /**
     * Creates DynamicView object based on given JSONObject.
     *
     * @param jsonObj JSONObject to be converted to DynamicView object
     * @throws JSONException
     */
    public DynamicView(JSONObject jsonObj) throws JSONException {
        // A missing "type" gives "" from optString, and valueOf("") throws, so every node must
        // name its type.
        mType = DynamicViewType.valueOf(jsonObj.optString("type").toUpperCase());
        request = jsonObj.optString("request");
        mId = jsonObj.optString("id");
        // The JSON-backed constructor turns every missing common string key into "", not null;
        // only "id" and "request" lack an explicit default, and they also resolve to "".
        mLevel = jsonObj.optInt("level", 0);
        mKeyword = jsonObj.optString("keyword", "");
        mChildOf = jsonObj.optString("child_of", "");
        mErrorMessage = jsonObj.optString("error_message", "");
        // Every node must carry a "title" object: optJSONObject returns null when it is absent,
        // and the next line would then throw a NullPointerException.
        JSONObject titleObj = jsonObj.optJSONObject("title");
        mTitle = titleObj.optString("text");
        mTitleColor = titleObj.optString("color");
        // Only the exact string "1" marks the element required; "true", "0" or a missing key all
        // give false.
        mIsRequired = "1".equals(titleObj.optString("is_required")) ? true : false;
        contentType = titleObj.optString("content_type");

        // Properties depending on the type of Dynamic View
        switch (mType) {
            // CHECK BOX
            case CHECK_BOX_GROUP:
                // Each checkbox entry is parsed recursively, so entries are normally CHECK nodes
                // whose own price and quantity are read in the CHECK case.
                mCheckboxElementsList = new ArrayList<>();
                JSONArray checkboxElementArray = jsonObj.optJSONArray("elements");
                for(int x = 0; x < checkboxElementArray.length(); x++) {
                    mCheckboxElementsList.add(new DynamicView(checkboxElementArray.getJSONObject(x)));
                }
                mPopulate = jsonObj.optString("populate", "");
                mKeywordCheckbox = jsonObj.optString("keyword_checkbox", "");
                mBackground = jsonObj.optString("background", "");
                break;
            case CHECK:
                mPrice = jsonObj.optString("price", "");
                // Reads "quantity" as an integer, so a string "1" still counts because optInt
                // coerces numeric strings.
                mIsCount = jsonObj.optInt("quantity", 0) == 1 ? true : false;
                break;

            // RADIO BUTTON
            case RADIO_GROUP:
                mRadioElementsList = new ArrayList<>();
                JSONArray radioElementArray = jsonObj.optJSONArray("elements");
                for(int x = 0; x < radioElementArray.length(); x++) {
                    mRadioElementsList.add(new DynamicView(radioElementArray.getJSONObject(x)));
                }
                mPopulate = jsonObj.optString("populate", "");
                mKeywordDescription = jsonObj.optString("keyword_description", "");
                mBackground = jsonObj.optString("background", "");
                break;
            case RADIO:
                mValue = jsonObj.optString("value", "");
                // The radio label is taken from the same title text already stored in mTitle.
                mRadioText = titleObj.optString("text");
                // A radio option may own its own subtree of elements; when "elements" is absent
                // this is an empty list rather than null.
                mNestedViews = getDynamicViews(jsonObj);
                mRadioDescription = jsonObj.optString("description", "");
                mRootId = jsonObj.optString("root_id", "");
                mSuccessMessage = jsonObj.optString("success_message", "");
                mPrice = jsonObj.optString("price", "");
                break;

            // DATE PICKER
            case DATE_PICKER:
                // Range mode only for the string "1"; the min, max, related_to and date_format
                // strings are kept as given with "" defaults.
                mIsRange = "1".equals(jsonObj.optString("is_range")) ? true : false;
                mMinDate = jsonObj.optString("min", "");
                mMaxDate = jsonObj.optString("max", "");
                mDateRelatedTo = jsonObj.optString("related_to", "");
                mDateFormat = jsonObj.optString("date_format", "");
                // falls through to also read the hint
            case TIME_PICKER:
                mHint = titleObj.optString("hint");
                break;

            //FOR TEXT FIELD
            case TEXT_FIELD:
                mHint = titleObj.optString("hint");

                //Checks other possibilities
                if("".equals(jsonObj.optString("input_type")) || jsonObj.optString("input_type") == null) {
                    mInputType = TextInputType.DEFAULT;
                } else {
                    mInputType = TextInputType.valueOf(jsonObj.optString("input_type").toUpperCase());
                }
                mPrefill = jsonObj.optString("prefill", "");
                mMinlength = jsonObj.optInt("minlength", 0);
                mMaxlength = jsonObj.optInt("maxlength", 0);
                // Read with a default of "1", so the field is editable unless the JSON says
                // exactly "0".
                mIsEditable = "0".equals(jsonObj.optString("is_editable", "1")) ? false : true;
                break;

            case DROPDOWN:
                mNestedViews = getDynamicViews(jsonObj);
                try{
                    // When title "content" is an array, each entry becomes a string: ["Globe", 5]
                    // gives {"Globe", "5"}.
                    content = titleObj.getJSONArray("content");
                    mDropdownContent = new String[content.length()];
                    for (int x = 0; x < content.length(); x++) {
                        mDropdownContent[x] = content.get(x).toString();
                    }
                }catch(JSONException e) {
                    // If "content" is a plain string such as "x", getJSONArray throws, "x" is
                    // stored here instead, and mDropdownContent stays null.
                    mPopulate = titleObj.optString("content", "");
                }

                break;
            case TEXT:
                try {
                    // URL-decodes the body as UTF-8, so "Hello+World%21" becomes "Hello World!";
                    // if decoding fails the stack trace is printed and mBody stays null.
                    mBody = URLDecoder.decode(titleObj.optString("body"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mIsItalicized = "1".equals(titleObj.optString("is_italicized")) ? true : false;
                mPrefill = titleObj.optString("prefill", "");
                mPaddingLeft = titleObj.optInt("padding_left", 0);
                mBackground = jsonObj.optString("background", "");
                mTarget = jsonObj.optString("target", "");
                mUnderline = titleObj.optString("underline", "");
                mUnderlineColor = titleObj.optString("underline_color", "");
                break;
            case SCREEN:
                // Keeps only the first entry of "elements", turned back into its JSON text; later
                // entries are ignored.
                mScreenString = jsonObj.optJSONArray("elements").get(0).toString();
                break;
            case BUTTON:
                // A missing "button_type" yields "", which valueOf rejects, so button nodes must
                // declare one.
                mButtonType = ButtonType.valueOf(jsonObj.optString("button_type").toUpperCase());
                mTarget = jsonObj.optString("target", "");
                break;
            // SWITCH, TEXT_AREA, STEPPER and PARENT nodes keep only the common fields read above.
            default:
                break;
        }
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public DynamicViewType getType() {
        return mType;
    }

    public void setType(DynamicViewType mType) {
        this.mType = mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitleColor() {
        return mTitleColor;
    }

    public Boolean getIsRequired() {
        return mIsRequired;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getChildOf() {
        return mChildOf;
    }

    public void setChildOf(String mChildOf) {
        this.mChildOf = mChildOf;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }


    public String getContentType() {
        return contentType;
    }
    public JSONArray getContent() {
        return content;
    }

    public Boolean getHasNestedView() {
        return mHasNestedViews;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getSuccessMessage() {
        return mSuccessMessage;
    }

    public ArrayList<DynamicView> getRadioElementsList() {
        return mRadioElementsList;
    }

    public String getRadioSelection() {
        return mRadioSelection;
    }

    public void setRadioSelection(String mRadioSelection) {
        this.mRadioSelection = mRadioSelection;
    }

    public String getPopulate() {
        return mPopulate;
    }

    public String getKeywordDescription() {
        return mKeywordDescription;
    }

    public Boolean getIsChecked() {
        return mIsChecked;
    }

    public void setIsChecked(Boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    public ArrayList<DynamicView> getNestedViews() {
        return mNestedViews;
    }

    public String getRadioText() {
        return mRadioText;
    }

    public void setRadioText(String mRadioText) {
        this.mRadioText = mRadioText;
    }

    public String getValue() {
        return mValue;
    }


    public String getRadioDescription() {
        return mRadioDescription;
    }

    public String getRootId() {
        return mRootId;
    }

    /**
     * Builds child views from the node's "elements" array, returning an empty list when the node
     * or the array is null; any child that fails to parse propagates its exception.
     */
    private ArrayList<DynamicView> getDynamicViews(JSONObject jsonObj) throws JSONException{
        ArrayList<DynamicView> nestedViews = new ArrayList<DynamicView>();
        if (jsonObj != null) {
            JSONArray jsonArray = jsonObj.optJSONArray("elements");
            if (jsonArray != null) {
                for(int x = 0; x < jsonArray.length(); x++) {
                    nestedViews.add(new DynamicView(jsonArray.getJSONObject(x)));
                }
            }
        }
        return nestedViews;
    }


    public ArrayList<DynamicView> getCheckboxElementsList() {
        return mCheckboxElementsList;
    }

    public String getKeywordCheckbox() {
        return mKeywordCheckbox;
    }

    public void setKeywordCheckbox(String mKeywordCheckbox) {
        this.mKeywordCheckbox = mKeywordCheckbox;
    }

    public Boolean getIsCount() {
        return mIsCount;
    }

    public void setIsCount(Boolean mIsCount) {
        this.mIsCount = mIsCount;
    }

    public String getCheckboxDescription() {
        return mCheckboxDescription;
    }

    public void setCheckboxDescription(String mCheckboxDescription) {
        this.mCheckboxDescription = mCheckboxDescription;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getHint() {
        return mHint;
    }

    public TextInputType getInputType() {
        return mInputType;
    }

    /**
     * Comes from the top-level "prefill" for text fields but from the title object's "prefill" for
     * TEXT nodes.
     */
    public String getPrefillKeyword() {
        return mPrefill;
    }

    public int getMinLength() {
        return mMinlength;
    }

    public int getMaxLength() {
        return mMaxlength;
    }

    public Boolean getIsEditable() {
        return mIsEditable;
    }

    public String[] getDropdownContent() {
        return mDropdownContent;
    }

    public String getBody() {
        return mBody;
    }

    public Boolean getIsItalicized() {
        return mIsItalicized;
    }

    /**
     * Set from "background" only for checkbox groups, radio groups and TEXT nodes; null otherwise.
     */
    public String getBackgroundColor() {
        return mBackground;
    }

    public String getUnderline() {
        return mUnderline;
    }

    public String getUnderlineColor() {
        return mUnderlineColor;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public Boolean getIsRange() {
        return mIsRange;
    }

    public String getMinDate() {
        return mMinDate;
    }

    public String getMaxDate() {
        return mMaxDate;
    }

    public String getDateRelatedTo() {
        return mDateRelatedTo;
    }

    public String getDateFormat() {
        return mDateFormat;
    }

    public String getHint2() {
        return mHint2;
    }

    public String getScreenString(){
       return mScreenString;
    }

    public ButtonType getButtonType(){
        return mButtonType;
    }

    /**
     * Filled for TEXT and BUTTON nodes only.
     */
    public String getTarget(){
        return mTarget;
    }

    public int getSwitchValue() {
        return mSwitchValue;
    }

    /**
     * Starts at 0 and changes only through this setter.
     */
    public void setSwitchValue(int value) {
        this.mSwitchValue = value;
    }

    public String getRelatedCheckBox() {
        return mRelatedCheckbox;
    }

    /**
     * The constructor never reads this from JSON; the setter is its only source.
     */
    public void setRelatedCheckbox(String relatedCheckboxId) {
        this.mRelatedCheckbox = relatedCheckboxId;
    }

    public FluxEditText getEditText() {
        return mEditText;
    }

    public void setEditText(FluxEditText editText) {
        this.mEditText = editText;
    }

    public NoDefaultSpinner getDropdown() {
        return mDropdown;
    }

    public void setDropdown(NoDefaultSpinner dropdown) {
        this.mDropdown = dropdown;
    }

    public FluxRadioButton getRadioButton() {
        return mRadioButton;
    }

    public void setRadioButton(FluxRadioButton radioButton) {
        this.mRadioButton = radioButton;
    }

    public FluxButton getButton() {
        return mButton;
    }

    public void setButton(FluxButton button) {
        this.mButton = button;
    }

    public View getView() {
        return mView;
    }

    public void setView(View view) {
        this.mView = view;
    }
}
