package melrotia.meetwithnewfrienslive;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Games screen: the apps of the more-apps reply (LocalADlist1) in four columns; a tap opens that
 * app's store page.
 */
public class GameApp extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_app);
        RecyclerView recyclerView = findViewById(R.id.game_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new Adapterclass(this, AldContainer.LocalADlist1));
    }
}
