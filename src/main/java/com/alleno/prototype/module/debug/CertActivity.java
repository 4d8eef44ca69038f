/*
 * Debug screen that sets the certificate layout in onCreate, looks up a stamp image view and a
 * phone input field, and stores a fixed certificate id in certId; the title, initView and initData
 * hooks from the base class do nothing here.
 */
package com.alleno.prototype.module.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;

public class CertActivity extends BaseTitleActivity {
        private Activity activity;
        private ImageView stampPic;
        private EditText phoneEdit;
        private String certId;
        private String placeholder = "";

        @Override
        protected void setTitleName(TextView view) {

        }

        @Override
        public int getViewByXml() {
                return 0;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The layout is set directly here, since getViewByXml returns 0.
                setContentView(R.layout.activity_cert);
                activity = this;
                stampPic = findViewById(R.id.id_stamp_pic);
                certId="2020072316184777";
                phoneEdit=findViewById(R.id.id_et_cert_phone);
        }


        @Override
        public void initView() {

        }


        @Override
        public void initData() {

        }
}
