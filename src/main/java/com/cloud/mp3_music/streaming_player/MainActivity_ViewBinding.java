/*
 * Binds MainActivity's view fields to views found by id under a source view, wires two click
 * handlers, and undoes both in unbind. The constructor looks up each required view, checks its
 * type and assigns it to the matching target field. butonhide and playerkecil also get debounced
 * click listeners that call doHide and doShow. Their views are kept in fields of their own so
 * unbind can detach those listeners.
 */
package com.cloud.mp3_music.streaming_player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target fields, which unbind nulls first, so the click listener can still
   * be removed afterwards.
   */
  private View butonhideView;

  private View playerkecilView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, naming the field and method in
    // the message, so a layout without this view fails at construction rather than on first click.
    view = Utils.findRequiredView(source, R.id.butonhide, "field 'butonhide' and method 'doHide'");
    target.butonhide = Utils.castView(view, R.id.butonhide, "field 'butonhide'", ImageView.class);
    butonhideView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap calls doHide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doHide(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playerkecil, "field 'playerkecil' and method 'doShow'");
    target.playerkecil = Utils.castView(view, R.id.playerkecil, "field 'playerkecil'", LinearLayout.class);
    playerkecilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShow(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check; a view of the wrong class
    // throws instead of being assigned.
    target.fotouser = Utils.findRequiredViewAsType(source, R.id.fotouser, "field 'fotouser'", ImageView.class);
    target.btnsmall = Utils.findRequiredViewAsType(source, R.id.smplay, "field 'btnsmall'", ImageView.class);
    target.buttonPlayPause = Utils.findRequiredViewAsType(source, R.id.ButtonTestPlayPause, "field 'buttonPlayPause'", ImageView.class);
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBarProgress'", SeekBar.class);
    target.SONGNAME = Utils.findRequiredViewAsType(source, R.id.songName, "field 'SONGNAME'", TextView.class);
    target.AKTIFTITLE = Utils.findRequiredViewAsType(source, R.id.aktiftitle, "field 'AKTIFTITLE'", TextView.class);
    target.AKTIFARTIS = Utils.findRequiredViewAsType(source, R.id.aktifartis, "field 'AKTIFARTIS'", TextView.class);
    target.btnnext = Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'btnnext'", ImageView.class);
    target.btnprev = Utils.findRequiredViewAsType(source, R.id.buttonPrev, "field 'btnprev'", ImageView.class);
    target.imgmp3 = Utils.findRequiredViewAsType(source, R.id.mp3Image, "field 'imgmp3'", ImageView.class);
    target.namaUser = Utils.findRequiredViewAsType(source, R.id.namaUser, "field 'namaUser'", TextView.class);
    target.timeDur = Utils.findRequiredViewAsType(source, R.id.timeDur, "field 'timeDur'", TextView.class);
    target.timeRun = Utils.findRequiredViewAsType(source, R.id.timeRun, "field 'timeRun'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.butonhide = null;
    target.playerkecil = null;
    target.fotouser = null;
    target.btnsmall = null;
    target.buttonPlayPause = null;
    target.seekBarProgress = null;
    target.SONGNAME = null;
    target.AKTIFTITLE = null;
    target.AKTIFARTIS = null;
    target.btnnext = null;
    target.btnprev = null;
    target.imgmp3 = null;
    target.namaUser = null;
    target.timeDur = null;
    target.timeRun = null;

    // Removing the listeners drops their references to target, so these views no longer keep the
    // activity reachable.
    butonhideView.setOnClickListener(null);
    butonhideView = null;
    playerkecilView.setOnClickListener(null);
    playerkecilView = null;

    this.target = null;
  }
}
