/*
 * Binds the activity_main layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind, which looks up each required child by id and builds a
 * binding only when every one is found. bind stops at the first id with no matching view and
 * throws a NullPointerException carrying that id's resource name, so a binding never holds a null
 * child. The root must be a LinearLayout, since bind casts it, and all references are final and
 * set once by the private constructor.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quabelio.qckj.R;
import com.quabelio.qckj.hbq.RedEnvelopePageView;

/**
 * Holds the root and one final reference per required child; instances come only from bind,
 * because the constructor is private.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root of the inflated tree, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here on is a descendant of the root found by the matching id in bind,
   * and is guaranteed non-null once a binding exists.
   */
  @NonNull
  public final FrameLayout cardAdLayout;

  @NonNull
  public final ViewPager dramaLayout;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final FrameLayout flAdNative;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView ivExt1;

  @NonNull
  public final ImageView ivExt2;

  @NonNull
  public final ImageView ivFd;

  @NonNull
  public final ImageView ivFly;

  @NonNull
  public final ImageView ivGoldNum;

  @NonNull
  public final ImageView ivGoldNum2;

  @NonNull
  public final ImageView ivGoldNumCash;

  @NonNull
  public final ImageView ivTiger;

  @NonNull
  public final ImageView ivTigerRandom;

  @NonNull
  public final ViewPager jcLayout;

  @NonNull
  public final ViewPager ksVideoLayout;

  @NonNull
  public final RelativeLayout layoutUser;

  @NonNull
  public final ImageView mCatchFloatView;

  @NonNull
  public final ImageView mKfIconFloatView;

  @NonNull
  public final ImageView mKtIconFloatView;

  /**
   * A custom view type looked up like the platform widgets; the generic lookup casts to this type,
   * so the layout must declare this class at this id or the assignment in bind fails with a cast
   * error.
   */
  @NonNull
  public final RedEnvelopePageView mRedEnvelopeFragmentView;

  @NonNull
  public final RelativeLayout rlDrama;

  @NonNull
  public final RelativeLayout rlGoldNum;

  @NonNull
  public final RelativeLayout rlJc;

  @NonNull
  public final RelativeLayout rlKsVideo;

  @NonNull
  public final RelativeLayout rlRedEnvelope;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlVideoUser;

  @NonNull
  public final RelativeLayout rlWeb;

  @NonNull
  public final FrameLayout showNativeCustom;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvGoldNum;

  @NonNull
  public final TextView tvName;

  /**
   * Takes the root and every child in field order; bind calls it only after all lookups have
   * succeeded.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cardAdLayout,
      @NonNull ViewPager dramaLayout, @NonNull FrameLayout flAd, @NonNull FrameLayout flAdNative,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flRoot, @NonNull ImageView imgAvatar,
      @NonNull ImageView ivExt1, @NonNull ImageView ivExt2, @NonNull ImageView ivFd,
      @NonNull ImageView ivFly, @NonNull ImageView ivGoldNum, @NonNull ImageView ivGoldNum2,
      @NonNull ImageView ivGoldNumCash, @NonNull ImageView ivTiger, @NonNull ImageView ivTigerRandom,
      @NonNull ViewPager jcLayout, @NonNull ViewPager ksVideoLayout,
      @NonNull RelativeLayout layoutUser, @NonNull ImageView mCatchFloatView,
      @NonNull ImageView mKfIconFloatView, @NonNull ImageView mKtIconFloatView,
      @NonNull RedEnvelopePageView mRedEnvelopeFragmentView, @NonNull RelativeLayout rlDrama,
      @NonNull RelativeLayout rlGoldNum, @NonNull RelativeLayout rlJc,
      @NonNull RelativeLayout rlKsVideo, @NonNull RelativeLayout rlRedEnvelope,
      @NonNull RelativeLayout rlRoot, @NonNull RelativeLayout rlVideoUser,
      @NonNull RelativeLayout rlWeb, @NonNull FrameLayout showNativeCustom,
      @NonNull TextView tvCode, @NonNull TextView tvGoldNum, @NonNull TextView tvName) {
    // Plain assignment with no lookup or checking, since non-null values are already ensured by
    // bind.
    this.rootView = rootView;
    this.cardAdLayout = cardAdLayout;
    this.dramaLayout = dramaLayout;
    this.flAd = flAd;
    this.flAdNative = flAdNative;
    this.flContent = flContent;
    this.flRoot = flRoot;
    this.imgAvatar = imgAvatar;
    this.ivExt1 = ivExt1;
    this.ivExt2 = ivExt2;
    this.ivFd = ivFd;
    this.ivFly = ivFly;
    this.ivGoldNum = ivGoldNum;
    this.ivGoldNum2 = ivGoldNum2;
    this.ivGoldNumCash = ivGoldNumCash;
    this.ivTiger = ivTiger;
    this.ivTigerRandom = ivTigerRandom;
    this.jcLayout = jcLayout;
    this.ksVideoLayout = ksVideoLayout;
    this.layoutUser = layoutUser;
    this.mCatchFloatView = mCatchFloatView;
    this.mKfIconFloatView = mKfIconFloatView;
    this.mKtIconFloatView = mKtIconFloatView;
    this.mRedEnvelopeFragmentView = mRedEnvelopeFragmentView;
    this.rlDrama = rlDrama;
    this.rlGoldNum = rlGoldNum;
    this.rlJc = rlJc;
    this.rlKsVideo = rlKsVideo;
    this.rlRedEnvelope = rlRedEnvelope;
    this.rlRoot = rlRoot;
    this.rlVideoUser = rlVideoUser;
    this.rlWeb = rlWeb;
    this.showNativeCustom = showNativeCustom;
    this.tvCode = tvCode;
    this.tvGoldNum = tvGoldNum;
    this.tvName = tvName;
  }

  /**
   * Returns the same LinearLayout passed in at construction, so callers can set it as content
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and its XML layout params are
   * not resolved against a container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated for it, while false keeps
    // inflate from attaching and returning the parent instead of the root. Attaching is done by
    // hand afterwards, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the layout root even when it was attached to a parent.
    return bind(root);
  }

  /**
   * Works on an already inflated tree; rootView must be the LinearLayout root of activity_main,
   * since the cast at construction depends on it.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every null lookup breaks out of this labelled block to the error path below it. The block
    // ends in a return, so leaving it by any other route is impossible, and the code after it runs
    // only for a missing view.
    missingId: {
      // Lookups run in field declaration order, so when several views are missing, the exception
      // names the first in this sequence; with both flAd and tvName absent, for example, it
      // reports flAd.
      id = R.id.cardAdLayout;
      // The lookup searches the descendants of rootView for the id and casts the result to the
      // declared local type.
      FrameLayout cardAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardAdLayout == null) {
        break missingId;
      }

      id = R.id.dramaLayout;
      ViewPager dramaLayout = ViewBindings.findChildViewById(rootView, id);
      if (dramaLayout == null) {
        break missingId;
      }

      id = R.id.flAd;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.flAdNative;
      FrameLayout flAdNative = ViewBindings.findChildViewById(rootView, id);
      if (flAdNative == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flRoot;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ivExt1;
      ImageView ivExt1 = ViewBindings.findChildViewById(rootView, id);
      if (ivExt1 == null) {
        break missingId;
      }

      id = R.id.ivExt2;
      ImageView ivExt2 = ViewBindings.findChildViewById(rootView, id);
      if (ivExt2 == null) {
        break missingId;
      }

      id = R.id.ivFd;
      ImageView ivFd = ViewBindings.findChildViewById(rootView, id);
      if (ivFd == null) {
        break missingId;
      }

      id = R.id.ivFly;
      ImageView ivFly = ViewBindings.findChildViewById(rootView, id);
      if (ivFly == null) {
        break missingId;
      }

      id = R.id.ivGoldNum;
      ImageView ivGoldNum = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldNum == null) {
        break missingId;
      }

      id = R.id.ivGoldNum2;
      ImageView ivGoldNum2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldNum2 == null) {
        break missingId;
      }

      id = R.id.ivGoldNumCash;
      ImageView ivGoldNumCash = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldNumCash == null) {
        break missingId;
      }

      id = R.id.ivTiger;
      ImageView ivTiger = ViewBindings.findChildViewById(rootView, id);
      if (ivTiger == null) {
        break missingId;
      }

      id = R.id.ivTigerRandom;
      ImageView ivTigerRandom = ViewBindings.findChildViewById(rootView, id);
      if (ivTigerRandom == null) {
        break missingId;
      }

      // The three ViewPager children, jcLayout here plus dramaLayout and ksVideoLayout, are looked
      // up the same way; no pager content is set here.
      id = R.id.jcLayout;
      ViewPager jcLayout = ViewBindings.findChildViewById(rootView, id);
      if (jcLayout == null) {
        break missingId;
      }

      id = R.id.ksVideoLayout;
      ViewPager ksVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ksVideoLayout == null) {
        break missingId;
      }

      id = R.id.layoutUser;
      RelativeLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.mCatchFloatView;
      ImageView mCatchFloatView = ViewBindings.findChildViewById(rootView, id);
      if (mCatchFloatView == null) {
        break missingId;
      }

      id = R.id.mKfIconFloatView;
      ImageView mKfIconFloatView = ViewBindings.findChildViewById(rootView, id);
      if (mKfIconFloatView == null) {
        break missingId;
      }

      id = R.id.mKtIconFloatView;
      ImageView mKtIconFloatView = ViewBindings.findChildViewById(rootView, id);
      if (mKtIconFloatView == null) {
        break missingId;
      }

      id = R.id.mRedEnvelopeFragmentView;
      RedEnvelopePageView mRedEnvelopeFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (mRedEnvelopeFragmentView == null) {
        break missingId;
      }

      id = R.id.rlDrama;
      RelativeLayout rlDrama = ViewBindings.findChildViewById(rootView, id);
      if (rlDrama == null) {
        break missingId;
      }

      id = R.id.rlGoldNum;
      RelativeLayout rlGoldNum = ViewBindings.findChildViewById(rootView, id);
      if (rlGoldNum == null) {
        break missingId;
      }

      id = R.id.rlJc;
      RelativeLayout rlJc = ViewBindings.findChildViewById(rootView, id);
      if (rlJc == null) {
        break missingId;
      }

      id = R.id.rlKsVideo;
      RelativeLayout rlKsVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlKsVideo == null) {
        break missingId;
      }

      id = R.id.rlRedEnvelope;
      RelativeLayout rlRedEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (rlRedEnvelope == null) {
        break missingId;
      }

      // The lookup covers children of rootView, not rootView itself, so rlRoot and flRoot must be
      // descendants of the root LinearLayout.
      id = R.id.rlRoot;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.rlVideoUser;
      RelativeLayout rlVideoUser = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoUser == null) {
        break missingId;
      }

      id = R.id.rlWeb;
      RelativeLayout rlWeb = ViewBindings.findChildViewById(rootView, id);
      if (rlWeb == null) {
        break missingId;
      }

      id = R.id.showNativeCustom;
      FrameLayout showNativeCustom = ViewBindings.findChildViewById(rootView, id);
      if (showNativeCustom == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvGoldNum;
      TextView tvGoldNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldNum == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all thirty-five children were
      // found.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded, and the cast throws a ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, cardAdLayout, dramaLayout, flAd,
          flAdNative, flContent, flRoot, imgAvatar, ivExt1, ivExt2, ivFd, ivFly, ivGoldNum,
          ivGoldNum2, ivGoldNumCash, ivTiger, ivTigerRandom, jcLayout, ksVideoLayout, layoutUser,
          mCatchFloatView, mKfIconFloatView, mKtIconFloatView, mRedEnvelopeFragmentView, rlDrama,
          rlGoldNum, rlJc, rlKsVideo, rlRedEnvelope, rlRoot, rlVideoUser, rlWeb, showNativeCustom,
          tvCode, tvGoldNum, tvName);
    }
    // Here id still holds the value assigned just before the failed lookup, so getResourceName
    // yields that view's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException at bind time rather than as a null field
    // later, and the message carries the resource name so the layout can be checked for that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
