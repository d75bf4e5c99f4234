// Stand-in for CameraX's PreviewView (androidx.camera.view): shows a camera preview. The device is
// not here: a plain placeholder (dark grey while a preview is bound to it, lighter grey otherwise).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
        @Override
        public void onSurfaceRequested(boolean streaming) {
            setBackgroundColor(streaming ? Color.DKGRAY : Color.GRAY);
        }
    };

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
