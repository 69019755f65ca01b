/*
 * Launch activity that checks the camera and microphone permissions, asks for any that are
 * missing, then opens the DCloud entry activity. The permission request does not block, so the
 * entry activity starts right away, whatever the user answers.
 */
package com.garreza.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import io.dcloud.PandoraEntry;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
  private static final String TAG =  SplashActivity.class.getSimpleName();

  // 自定义的权限请求代码
  private static final int PERMISSIONS_REQUEST_CODE = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    /**
     * 判断权限是否同授予，如果未授予 提示权限申请
     */
    hasPermission();
    /**
     * 启动DCloud页面（启动引导页+首页）
     */
    Intent intent = new Intent(this, PandoraEntry.class);
    // Runs whether or not hasPermission returned true.
    startActivity(intent);
  }

  /**
   * 检测是否授予相机和录音权限
   * @return 如果授予返回true,如果没有授予则拉起手机授权页面并返回false
   */
  private boolean hasPermission() {
    // Below API 23 permissions are granted at install time, so the method returns true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      List<String> permissions = new ArrayList<String>();
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.CAMERA);
      }
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.RECORD_AUDIO);
      }
      if (permissions.size() != 0) {
        // Only missing permissions are requested: with the camera granted and the microphone
        // denied, the array holds only RECORD_AUDIO.
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 100);
        return false;
      }
    }
    return true;
  }

}
