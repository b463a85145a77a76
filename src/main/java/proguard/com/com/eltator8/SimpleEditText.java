/*
 * Plain EditText subclass with only the single Context constructor.
 */
package proguard.com.com.eltator8;

import android.content.Context;
import android.widget.EditText;

public class SimpleEditText extends EditText{

	public SimpleEditText(Context context) {
		super(context);
	}
}
