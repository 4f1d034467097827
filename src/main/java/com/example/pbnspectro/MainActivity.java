package com.example.pbnspectro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the navigation host and the bottom bar whose three tabs switch between its screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        NavController navController = navHostFragment.getNavController();

        // Each tab replaces the one before it above the start screen, as navigation-ui would.
        NavOptions options = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(navController.getGraph().getStartDestination(), false)
                .build();
        navView.setOnItemSelectedListener(item -> {
            navController.navigate(item.getItemId(), null, options);
            return true;
        });
        navController.addOnDestinationChangedListener((controller, destination, arguments) ->
                navView.getMenu().findItem(destination.getId()).setChecked(true));
    }
}
