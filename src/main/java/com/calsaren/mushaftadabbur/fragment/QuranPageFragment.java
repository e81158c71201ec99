/*
 * Displays one mushaf page. newInstance packs the page number, surah name and juz into arguments,
 * and onCreate unpacks them and builds a gesture detector. onCreateView then fills the header,
 * footer and page-side frame and loads the page image through the app's image loader. Touches on
 * the image go through the detector, which turns a confirmed single tap or a double tap into calls
 * on an OnPageClickListener. That listener comes from the activity when it implements the
 * interface, or is set directly, and the inner GestureListener reads the same field.
 */
package com.calsaren.mushaftadabbur.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calsaren.mushaftadabbur.App;
import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.widget.QuranPageFooter;
import com.calsaren.mushaftadabbur.widget.QuranPageHeader;

public class QuranPageFragment extends Fragment {

    private GestureDetector mGestureDetector;
    private OnPageClickListener onPageClickListener;
    /**
     * These defaults hold only when no arguments were given; newInstance always supplies all three
     * values.
     */
    private int mPage = -1;
    private String mSurah = "";
    private int mJuz = 0;

    /**
     * Callbacks for taps on the page image. onPageClick fires only once the detector confirms a
     * tap is not the start of a double tap.
     */
    public interface OnPageClickListener {
        void onPageClick();
        void onPageDoubleClick();
    }

    public QuranPageFragment() {
        // Required empty public constructor
    }

    public static QuranPageFragment newInstance(int page, String surahName, int juz) {
        QuranPageFragment fragment = new QuranPageFragment();

        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("surah", surahName);
        args.putInt("juz", juz);
        fragment.setArguments(args);
        // onCreate does not run again for a retained instance, so the fields and gesture detector
        // carry over across configuration changes.
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            mPage = args.getInt("page");
            mSurah = args.getString("surah");
            mJuz = args.getInt("juz");

            // create the gesture detector
            mGestureDetector = new GestureDetector(getActivity(), new GestureListener());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without the interface is still accepted; taps then do nothing unless
        // setOnPageClickListener is called.
        if (context instanceof OnPageClickListener) {
            setOnPageClickListener((OnPageClickListener) context);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_quran_page, container, false);

        // set page image background
        FrameLayout frameLayout = (FrameLayout) rootView;
        // Even page numbers get the left-page frame and odd ones the right; for example, page 2 is
        // left and page 3 is right.
        frameLayout.setForeground(mPage % 2 == 0 ? App.pageLeft : App.pageRight);

        QuranPageHeader pageHeader = rootView.findViewById(R.id.page_header);
        pageHeader.setTextLeft(mSurah);
        pageHeader.setTextRight(getActivity().getString(R.string.juz_n, mJuz));

        QuranPageFooter pageFooter = rootView.findViewById(R.id.page_number);
        // Concatenating with "" turns the int into its decimal text.
        pageFooter.setText("" + mPage);
        ImageView imageViewPage = rootView.findViewById(R.id.page_image);
        // The detector's return value decides whether the touch is consumed.
        imageViewPage.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));

        // load image
        App.getImageLoader().displayImage("assets://pages/p" + mPage + ".png", imageViewPage);

        return rootView;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event is what lets the later single-tap and double-tap
            // callbacks arrive.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (onPageClickListener != null)
                onPageClickListener.onPageClick();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (onPageClickListener != null)
                onPageClickListener.onPageDoubleClick();
            return true;
        }
    }

}
