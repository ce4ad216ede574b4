package com.pritafen.finance.view.swipeback.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 页面基类 BaseSwipBackAppCompatActivity 的父类；应用没有用到侧滑返回，所以这里只是一个 AppCompatActivity。
 */
public class SwipBackAppCompatActivity extends AppCompatActivity {
}
