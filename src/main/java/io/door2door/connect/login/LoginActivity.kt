/*
 * Sends the typed credentials through the account interactor and closes on success; otherwise it
 * shows the mapped error in a dialog. The answer is observed on the main thread, since the API
 * runs on the IO scheduler.
 */
package io.door2door.connect.login

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import io.door2door.connect.app
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.utils.ui.dialogs.DialogHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables

/** Signs in with e-mail and password, then closes. */
class LoginActivity : Activity() {

    private var login = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val dialogHelper = DialogHelper(this)
        findViewById<Button>(R.id.login_button)!!.setOnClickListener {
            dialogHelper.showLoadingDialog()
            // The fields are read at click time, so each tap sends whatever they hold then.
            login = app.userAccountInteractor.login(findViewById<EditText>(R.id.email)!!.text.toString(),
                findViewById<EditText>(R.id.password)!!.text.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialogHelper.dismissDisplayedDialog()
                    finish()
                }, {
                    val error = app.errorMapper.mapError(it)
                    dialogHelper.showOneButtonDialog(error.title, error.description)
                })
        }
    }

    override fun onDestroy() {
        // Disposing stops a late answer from touching a destroyed activity.
        login.dispose()
        super.onDestroy()
    }
}
