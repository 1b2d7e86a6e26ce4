/*
 * A screen that picks how an alarm alerts: mute, follow the student phone's setting, or ring. It
 * takes an AlarmViewModel from AlarmViewModel.Companion.obtain with the host activity and works on
 * that model's alarm LiveData. A click writes useStudentSetting, vibrate and volume on the current
 * AlarmExt and sets it back into the LiveData. The observer then redraws the checkmarks through
 * updateRemindView. Each show method makes one of the three check views visible and hides the
 * other two.
 */
package com.dalrira.parent.lock.parent.alarm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dalrira.parent.lock.parent.alarm.model.AlarmExt;

import com.dalrira.parent.lock.parent.alarm.viewmodel.AlarmViewModel;
import com.dalrira.parent.lock.parent.databinding.FragmentAlarmRemindTypeBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmRemindTypeFragment extends Fragment implements android.view.View.OnClickListener {
   public FragmentAlarmRemindTypeBinding binding;
   public MutableLiveData<AlarmExt> alarm;
   public AlarmViewModel alarmViewModel;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Inflated without attaching to the container; the fragment attaches the returned root
      // itself.
      FragmentAlarmRemindTypeBinding binding = FragmentAlarmRemindTypeBinding.inflate(inflater, container, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
      this.binding = binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }
      // All three rows share this fragment as listener, and onClick tells them apart by view
      // identity.
      binding.muteOption.setOnClickListener(this);
      binding.followStudentOption.setOnClickListener(this);
      binding.ringOption.setOnClickListener(this);
      AlarmViewModel.Companion companion = AlarmViewModel.Companion;
      FragmentActivity requireActivity = requireActivity();
      Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
      FragmentActivity requireActivity2 = requireActivity();
      Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
      // Both arguments are the host activity.
      AlarmViewModel obtain = companion.obtain(requireActivity, requireActivity2);
      this.alarmViewModel = obtain;
      if (obtain == null) {
         Intrinsics.throwUninitializedPropertyAccessException("alarmViewModel");
      }
      this.alarm = obtain.getAlarm();
      LiveData liveData = this.alarm;
      if (liveData == null) {
         Intrinsics.throwUninitializedPropertyAccessException("alarm");
      }
      // Draws the current choice immediately; the observer below delivers values once the view
      // lifecycle is started.
      updateRemindView((AlarmExt) liveData.getValue());
      LiveData liveData2 = this.alarm;
      if (liveData2 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("alarm");
      }
      // Bound to the view lifecycle, so updates stop when the view is destroyed and never touch a
      // stale binding.
      liveData2.observe(getViewLifecycleOwner(), (Observer<AlarmExt>) (it ->
              onAlarmChanged(this, it)));
      FragmentAlarmRemindTypeBinding fragmentAlarmRemindTypeBinding = this.binding;
      if (fragmentAlarmRemindTypeBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }
      return fragmentAlarmRemindTypeBinding.getRoot();
   }

   /**
    * Static bridge used by the observer lambda; it forwards the new value to updateRemindView.
    */
   public static final void onAlarmChanged(AlarmRemindTypeFragment this$0, AlarmExt it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.updateRemindView(it);
   }

   /**
    * Maps stored values to a checkmark. useStudentSetting 1 means follow. Otherwise vibrate 0 with
    * volume above 0 means ring, vibrate 0 with volume 0 or below means mute, and any other vibrate
    * means follow. For example 0/0/50 shows ring, 0/0/0 shows mute and 0/-1/-1 shows follow. A
    * null alarm leaves the checks unchanged.
    */
   public final void updateRemindView(AlarmExt it) {
      if (it != null) {
         int useStudentSetting = it.useStudentSetting;
         AlarmExt alarmExt = it;
         if (useStudentSetting == 1) {
            showFollowStudentSelected();
         } else if (alarmExt.vibrate == 0) {
            if (alarmExt.volume > 0) {
               showRingSelected();
            } else {
               showMuteSelected();
            }
         } else {
            showFollowStudentSelected();
         }
      }
   }

   public final void showFollowStudentSelected() {
      FragmentAlarmRemindTypeBinding fragmentAlarmRemindTypeBinding = this.binding;
      if (fragmentAlarmRemindTypeBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }
      // 4 and 0 are View.INVISIBLE and View.VISIBLE; invisible checks keep their layout space, so
      // rows do not shift when the choice changes.
      fragmentAlarmRemindTypeBinding.muteCheck.setVisibility(4);
      fragmentAlarmRemindTypeBinding.followStudentCheck.setVisibility(0);
      fragmentAlarmRemindTypeBinding.ringCheck.setVisibility(4);
   }

   public final void showMuteSelected() {
      FragmentAlarmRemindTypeBinding fragmentAlarmRemindTypeBinding = this.binding;
      if (fragmentAlarmRemindTypeBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }
      fragmentAlarmRemindTypeBinding.muteCheck.setVisibility(0);
      fragmentAlarmRemindTypeBinding.followStudentCheck.setVisibility(4);
      fragmentAlarmRemindTypeBinding.ringCheck.setVisibility(4);
   }

   public final void showRingSelected() {
      FragmentAlarmRemindTypeBinding fragmentAlarmRemindTypeBinding = this.binding;
      if (fragmentAlarmRemindTypeBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }
      fragmentAlarmRemindTypeBinding.muteCheck.setVisibility(4);
      fragmentAlarmRemindTypeBinding.followStudentCheck.setVisibility(4);
      fragmentAlarmRemindTypeBinding.ringCheck.setVisibility(0);
   }

   public void onClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      FragmentAlarmRemindTypeBinding fragmentAlarmRemindTypeBinding = this.binding;
      if (fragmentAlarmRemindTypeBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }
      // Clicks from any other view are ignored.
      if (Intrinsics.areEqual((Object) v, (Object) fragmentAlarmRemindTypeBinding.muteOption) || Intrinsics.areEqual((Object) v, (Object) fragmentAlarmRemindTypeBinding.followStudentOption) || Intrinsics.areEqual((Object) v, (Object) fragmentAlarmRemindTypeBinding.ringOption)) {
         updateAlarmFromClick(v);
      }
   }

   public final void updateAlarmFromClick(View v) {
      LiveData liveData = this.alarm;
      if (liveData == null) {
         Intrinsics.throwUninitializedPropertyAccessException("alarm");
      }
      // Without a current alarm the click does nothing.
      AlarmExt value = (AlarmExt) liveData.getValue();
      if (value != null) {
         FragmentAlarmRemindTypeBinding fragmentAlarmRemindTypeBinding = this.binding;
         if (fragmentAlarmRemindTypeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }
         if (Intrinsics.areEqual((Object) v, (Object) fragmentAlarmRemindTypeBinding.muteOption)) {
            // All zeros, which updateRemindView reads back as mute.
            value.useStudentSetting = 0;
            value.vibrate = 0;
            value.volume = 0;
         } else if (Intrinsics.areEqual((Object) v, (Object) fragmentAlarmRemindTypeBinding.followStudentOption)) {
            // 跟随学生手机设置
            value.useStudentSetting = 1;
            // The -1 values are written as they stand; updateRemindView shows follow from
            // useStudentSetting 1 alone.
            value.vibrate = -1;
            value.volume = -1;
         } else if (Intrinsics.areEqual((Object) v, (Object) fragmentAlarmRemindTypeBinding.ringOption)) {
            value.useStudentSetting = 0;
            value.vibrate = 0;
            // Any volume above 0 with vibrate 0 reads back as ring; 50 is the value written here.
            value.volume = 50;
         }
         MutableLiveData mutableLiveData = this.alarm;
         if (mutableLiveData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarm");
         }
         // The object was changed in place, and setValue with the same instance still notifies
         // observers, which is what redraws the checks; it must run on the main thread, as click
         // callbacks do.
         mutableLiveData.setValue(value);
      }
   }
}
