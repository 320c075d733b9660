/*
 * Runs the title generator's main method with standard output redirected to a buffer, then checks
 * the exact text it printed: a header line followed by four due dates, each with a zero time.
 */
package br.com.zendavex.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class GeradorTitulosFinanceirosTest {

    @Test
    void imprimeQuatroVencimentos() {
        PrintStream original = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(saida, true));
        try {
            GeradorTitulosFinanceiros.main(new String[0]);
        } finally {
            // Restored in finally, so a failing main does not leave later tests writing into the
            // buffer.
            System.setOut(original);
        }
        // The trailing empty element makes join end with a separator, matching the line break
        // after the last printed date.
        assertEquals(String.join(System.lineSeparator(), "Datas de Vencimento:", "31/01/2023 00:00:00",
                "28/02/2023 00:00:00", "31/03/2023 00:00:00", "01/05/2023 00:00:00", ""), saida.toString());
    }
}
