/*
 * Shows the site screen with login fields and three buttons. onCreate inflates the layout and then
 * makes this activity the click listener of every button, and onClick dispatches on the clicked
 * view's id. Two buttons hand a web address to whatever app handles ACTION_VIEW, one of them with
 * the entered credentials appended as query parameters, and the third closes the screen.
 */
package org.syvavik.fayton.A_activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.syvavik.fayton.gpstracker.R;
import org.syvavik.fayton.log.Logger;

public class A_Site extends Activity implements View.OnClickListener {


    @SuppressWarnings("unused")
	public Integer justNumber = 100500;

    public A_Site() {
        Logger.logDebug("MYboot", "A_Site");
    }

    /**
     * Подключение OnClickListener к кнопкам
     */

    public void bindClickListeners() {
        // This has to run after setContentView, because findViewById returns null before the
        // layout exists and setOnClickListener would then throw.
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.bt_login_demo).setOnClickListener(this);
        findViewById(R.id.bt_to_site_back).setOnClickListener(this);
    }

    /**
     * Обработчик OnClickListener
     */
    @Override
    public void onClick(View v) {
        // One Intent is built per click; the back button never uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_login:
                String url = "https://tracker.example/user_login.htm?login=";
                EditText loginText = (EditText) findViewById(R.id.et_login);
                EditText passText = (EditText) findViewById(R.id.et_pass);
                // Uri.encode escapes reserved characters, so a login such as "a&b" becomes "a%26b"
                // and cannot split the query into extra parameters.
                String login = Uri.encode(loginText.getText().toString());
                String pass = Uri.encode(passText.getText().toString());
                url = url + login + "&password=" + pass;
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            case R.id.bt_login_demo:
                url = "http://tracker.example/demo.htm";
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            case R.id.bt_to_site_back:
                // finish closes this screen and returns to the activity below it in the back
                // stack.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tosite);
        // Binding comes after setContentView so the three buttons can be found.
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
