/*
 * Inflates a layout holding a CanvasView drawing surface and a clear button, and wires the button
 * so that pressing it wipes the canvas through clearCanvas.
 */
package zennonex.maharashtra.tetexam;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class CanvasFragment extends Fragment {
    Button clearButton;
    Context _context;

    public CanvasView customCanvas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.activity_canvas, container, false);
        customCanvas=(CanvasView)rootView.findViewById(R.id.signature_canvas);
        clearButton=(Button)rootView.findViewById(R.id.butClear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCanvas(rootView);
            }
        });

        return rootView;
    }
    /**
     * The view argument is ignored, and the method relies on customCanvas having been set in
     * onCreateView, so calling it before the view exists would hit a null field.
     */
    public void clearCanvas(View v) {
        customCanvas.clearCanvas();
    }
}
