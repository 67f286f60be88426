/*
 * Checks Mbase's province and city queries against the data loaded into the app before each test,
 * then renders one result row through the matching list adapter. Each test builds a fresh
 * Principal and then runs PrincipalTest's load with it, so the queries see the same data every
 * time. Queries go by words, optionally limited to one province, or by numeric code, where an
 * unknown code gives null.
 */
package ar.com.quamelix.Models;

import static org.junit.Assert.*;

import android.widget.FrameLayout;
import android.widget.TextView;

import ar.com.quamelix.Actividades.Principal;
import ar.com.quamelix.Actividades.PrincipalTest;
import ar.com.quamelix.Adapters.ArrayCiudadesListAdapter;
import ar.com.quamelix.Adapters.ArrayProvinciasListAdapter;
import ar.com.quamelix.Clases.Ciudades;
import ar.com.quamelix.Clases.Provincias;
import ar.com.quamelix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Province and city look-ups over the bundled data, shown by their adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class MbaseTest {

    private Principal principal;

    @Before
    public void cargar() {
        principal = Robolectric.buildActivity(Principal.class).setup().get();
        PrincipalTest.cargarProvinciasCiudades(principal);
    }

    /**
     * Reads the label of one adapter row from its item_item TextView, which every row layout must
     * contain.
     */
    private static String texto(android.view.View fila) {
        return ((TextView) fila.findViewById(R.id.item_item)).getText().toString();
    }

    @Test
    public void provinciasByWordsAndByCodeShownByAdapter() {
        // Whitespace alone counts as no words, so the query matches every province.
        ArrayList<Provincias> todas = Mbase.getAllProvincias("  ", principal);
        assertEquals(24, todas.size());
        assertEquals("BUENOS AIRES", todas.get(0).getNom_provincia());

        // Words may come in any order, but all of them must match one name: "aires buenos" finds
        // both Buenos Aires entries, while "buenos cordoba" finds none.
        ArrayList<Provincias> buenosAires = Mbase.getAllProvincias("aires buenos", principal);
        assertEquals(2, buenosAires.size());
        assertEquals("CIUDAD AUTÓNOMA DE BUENOS AIRES", buenosAires.get(1).getNom_provincia());
        assertTrue(Mbase.getAllProvincias("buenos cordoba", principal).isEmpty());

        assertEquals("CÓRDOBA", Mbase.getProvinciaByCod(14, principal).getNom_provincia());
        // An unknown code gives null rather than throwing, so callers must check for it.
        assertNull(Mbase.getProvinciaByCod(99, principal));

        ArrayProvinciasListAdapter adapter = new ArrayProvinciasListAdapter(principal, buenosAires);
        // A null convertView with a FrameLayout parent makes the adapter build a fresh row instead
        // of reusing one.
        assertEquals("BUENOS AIRES", texto(adapter.getView(0, null, new FrameLayout(principal))));
    }

    @Test
    public void ciudadesByWordsInAProvinceOrEverywhereAndByCodeShownByAdapter() {
        // "san lu" matches on a partial last word within province 74, and the same words find
        // nothing in province 70, so the province code limits the search.
        ArrayList<Ciudades> sanLuis = Mbase.getAllCiudades("san lu", 74, principal);
        assertEquals(1, sanLuis.size());
        assertEquals("SAN LUIS", sanLuis.get(0).getNom_ciudad());
        assertTrue(Mbase.getAllCiudades("san luis", 70, principal).isEmpty());

        // Without a province the search covers every province: three cities contain MERCEDES, with
        // plain MERCEDES first and VILLA MERCEDES third.
        ArrayList<Ciudades> mercedes = Mbase.getAllCiudades("mercedes", principal);
        assertEquals(3, mercedes.size());
        assertEquals("MERCEDES", mercedes.get(0).getNom_ciudad());
        assertEquals("VILLA MERCEDES", mercedes.get(2).getNom_ciudad());

        // The city look-up also returns its province code, 14 here, and code 1 gives null.
        Ciudades cordoba = Mbase.getCiudadByCod(14001, principal);
        assertEquals("CÓRDOBA", cordoba.getNom_ciudad());
        assertEquals(14, cordoba.getCod_provincia());
        assertNull(Mbase.getCiudadByCod(1, principal));

        ArrayCiudadesListAdapter adapter = new ArrayCiudadesListAdapter(principal, mercedes);
        assertEquals("VILLA MERCEDES", texto(adapter.getView(2, null, new FrameLayout(principal))));
    }
}
