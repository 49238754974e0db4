/*
 * Starts the app and waits until the list has rows and the image of its last laid-out row has a
 * drawable. It then draws the whole window into an ARGB bitmap and writes it as a PNG. The NATIVE
 * graphics mode is what makes draw produce real pixels here.
 */
package cat.altcamp.altcapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, not a test (surefire runs it only when named): the app from its
 * launcher intent against the local backend, its first screen saved as target/inici.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Inici extends ProvaApp {

	@Test
	public void inici() throws Exception {
		FragmentActivity activity = start();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// Rows are laid out before their images arrive, so the wait also covers the image of the
		// last visible row.
		until(() -> list.getChildCount() > 0
				&& ((ImageView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.imageView)).getDrawable() != null);
		View screen = activity.getWindow().getDecorView();
		Bitmap captura = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(captura));
		File png = new File("target/inici.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 is ignored.
			captura.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
