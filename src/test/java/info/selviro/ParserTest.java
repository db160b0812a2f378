/*
 * Exercises the Adaptador window, opened from a fresh main window through Vestibular › Adicionar ›
 * Adaptador. Each test writes Aprovados.origem and sets the combo box, text fields, radio buttons
 * and check boxes on the event thread. It then clicks one of the Visualizar buttons and reads the
 * preview from the adapter's text area. The Adicionar, Iniciar! and Especial tests read the
 * written files back instead.
 */
package info.selviro;

import static info.selviro.Janelas.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * O Adaptador, aberto pela janela principal como o usuário o abre.
 */
public class ParserTest {

	private Window w;

	@Before
	public void abre() throws Exception {
		w = abreAdaptador(abreAprovados());
	}

	@After
	public void fechaJanelas() throws Exception {
		fechaTudo();
	}

	// 0 Arquivo, 1 e 2 Substituir, 3 posições e 4 texto de Adicionar, 5 Remover, 6 Número de linhas
	private JTextField campo(int n) {
		return um(w, JTextField.class, n);
	}

	private void substitui(String tipo, String inicial, String ultima) throws Exception {
		// The type is chosen by its displayed label, on the event thread, before the two terms are
		// written.
		SwingUtilities.invokeAndWait(() -> um(w, JComboBox.class, 0).setSelectedItem(tipo));
		escreve(campo(1), inicial);
		escreve(campo(2), ultima);
	}

	private String visualiza(int botao) throws Exception {
		// Index 0 is the main preview, 1 the one beside Adicionar and 2 the one beside Remover;
		// texto waits for the click to finish.
		clica(w, "Visualizar", botao);
		return texto(w);
	}

	private void escolhe(String opcao) throws Exception {
		// Each radio button with that text is clicked and waited for, so the option is in effect
		// before its fields are filled; an unknown text clicks nothing.
		for (JRadioButton rb : todos(w, JRadioButton.class))
			if (rb.getText().equals(opcao))
				SwingUtilities.invokeAndWait(rb::doClick);
	}

	// Escolhe Adicionar ou Remover, preenche as posições (e o texto a adicionar) e visualiza.
	private String extra(String opcao, String posicoes, String texto) throws Exception {
		escolhe(opcao);
		// Remover uses field 5 and the third Visualizar and ignores the text argument, which is
		// why callers pass null.
		if (opcao.equals("Remover")) {
			escreve(campo(5), posicoes);
			return visualiza(2);
		}
		escreve(campo(3), posicoes);
		escreve(campo(4), texto);
		return visualiza(1);
	}

	@Test
	public void arquivoAdicionarCriaOVestibular() throws Exception {
		clica(w, "Adicionar");
		fecha("JTextSave");
		texto(w);
		// The second label reports whether the file was created.
		assertEquals("Arquivo não foi criado. Por favor tente novamente!", um(w, JLabel.class, 1).getText());

		clica(w, "Adicionar");
		salvaTexto("Ana\tLima - DIREITO");
		texto(w);
		assertEquals("Ana Lima - DIREITO", le(Aprovados.origem));
		assertEquals(new File(Aprovados.origem).getAbsolutePath(), campo(0).getText());
		assertEquals("Arquivo criado com sucesso!", um(w, JLabel.class, 1).getText());
	}

	@Test
	public void substituirVisualizaAsPrimeirasLinhas() throws Exception {
		grava(Aprovados.origem, "Fulano Silva medicina\nBeltrano Souza direito\nCiclano Reis letras");
		escreve(campo(6), "2");
		substitui("Palavra", "MEDICINA", "- MEDICINA");
		// Field 6 limits the preview to two lines, so the third never appears. Only the line
		// holding MEDICINA gains the separator, and both lines are upper-cased.
		assertEquals("FULANO SILVA - MEDICINA\nBELTRANO SOUZA DIREITO", visualiza(0));
	}

	@Test
	public void tiposDeSubstituicao() throws Exception {
		grava(Aprovados.origem, "BRUNO REIS 10 LETRAS 2B");
		substitui("Número", "1", "- ");
		// Número 1 picks the first number, 10, and Posição 2 picks the second word, REIS. With -1,
		// both types count from the right end and replace 2B.
		assertEquals("BRUNO REIS - LETRAS 2B", visualiza(0));
		substitui("Número", "-1", "- MANHA");
		assertEquals("BRUNO REIS 10 LETRAS - MANHA", visualiza(0));
		substitui("Posição", "2", "R. ");
		assertEquals("BRUNO R. 10 LETRAS 2B", visualiza(0));
		substitui("Posição", "-1", "NOITE");
		assertEquals("BRUNO REIS 10 LETRAS NOITE", visualiza(0));
		// Um termo que não é inteiro não escolhe nenhum número.
		substitui("Número", "1.0", "- ");
		assertEquals("BRUNO REIS 10 LETRAS 2B", visualiza(0));

		grava(Aprovados.origem, "ANA   LIMA");
		substitui("Espaçamento", "", "- ");
		// With an empty first term, the run of spaces between the two words is what gets replaced.
		assertEquals("ANA - LIMA", visualiza(0));
	}

	@Test
	public void opcoesExtrasAdicionamERemovem() throws Exception {
		grava(Aprovados.origem, "FULANO SILVA 123 MEDICINA NOITE");
		substitui("Posição", "3", "- ");
		// Adicionar: as posições contam a partir do termo substituído e param nas pontas da linha.
		assertEquals("FULANO SILVA - MEDICINA! NOITE!", extra("Adicionar", "1 9", "!"));
		assertFalse(botao(w, "Visualizar", 0).isVisible());
		// Remover: uma posição fora da linha é ignorada.
		assertEquals("FULANO - MEDICINA NOITE", extra("Remover", "-1 9", null));
		escolhe("Nenhum");
		assertTrue(botao(w, "Visualizar", 0).isVisible());
		assertEquals("FULANO SILVA - MEDICINA NOITE", visualiza(0));
	}

	@Test
	public void numeroContadoDaDireitaUsaAsPosicoesDoTermo() throws Exception {
		grava(Aprovados.origem, "FULANO SILVA 123 MEDICINA NOITE");
		substitui("Número", "-1", "123");
		// With the number picked from the right, position 1 still counts from 123 itself, so
		// MEDICINA is the word removed or marked.
		assertEquals("FULANO SILVA 123 NOITE", extra("Remover", "1", null));
		assertEquals("FULANO SILVA 123 MEDICINA! NOITE", extra("Adicionar", "1", "!"));
	}

	@Test
	public void flutuarDaOCursoAsLinhasSeguintes() throws Exception {
		grava(Aprovados.origem, "(#) MEDICINA\nJoão Silva\nAna Lima\nLi\n(#) DIREITO-NOITE\nPedro Alves");
		// The first check box makes each (#) line give its course to the lines below it. The
		// hyphen in DIREITO-NOITE becomes a dot, and even the short Li line gets a course.
		SwingUtilities.invokeAndWait(um(w, JCheckBox.class, 0)::doClick);
		assertEquals("JOÃO SILVA - MEDICINA\nANA LIMA - MEDICINA\nLI - MEDICINA\nPEDRO ALVES - DIREITO.NOITE",
				visualiza(0));
	}

	@Test
	public void separadorAntesDosCursosListados() throws Exception {
		grava(Aprovados.origem, "JOAO SILVA MEDICINA\nANA LIMA DIREITO NOITE\nPEDRO ALVES LETRAS");
		assertEquals("JOAO SILVA - MEDICINA\nANA LIMA - DIREITO NOITE\nPEDRO ALVES LETRAS",
				visualizaComSeparador(w, "medicina\ndireito"));
		// The typed course list is saved as written. The separator goes only before listed
		// courses, so PEDRO ALVES LETRAS is left alone.
		assertEquals("medicina\ndireito", le(Aprovados.cursosDisponiveis));
	}

	@Test
	public void iniciarReescreveOArquivoTodo() throws Exception {
		grava(Aprovados.origem, "ana lima x direito\npedro alves x letras");
		// Um erro no Iniciar! deixa o arquivo como estava.
		escolhe("Remover");
		// This position input makes Iniciar! fail with an error.
		escreve(campo(5), "1  2");
		clica(w, "Iniciar!");
		mensagem("Ops...");
		assertEquals("ana lima x direito\npedro alves x letras", le(Aprovados.origem));
		escolhe("Nenhum");
		escreve(campo(6), "1");
		substitui("Palavra", "X", "- ");
		clica(w, "Iniciar!");
		texto(w);
		assertEquals("ANA LIMA - DIREITO\nPEDRO ALVES - LETRAS", le(Aprovados.origem));
		// A successful Iniciar! also clears both substitution terms and the preview.
		assertEquals("", campo(1).getText() + campo(2).getText() + texto(w));
	}

	@Test
	public void especialCriaOIndex() throws Exception {
		grava(Aprovados.origem, "Ana dos Reis - DIREITO");
		clica(w, "Especial");
		texto(w);
		// From one line, Especial writes the shortened name, the name without dos and the course,
		// each ending in a newline.
		assertEquals("ANA R.\nANA REIS\nDIREITO\n", le(Aprovados.destino));
	}

	@Test
	public void informacoesMostraAAjuda() {
		clica(w, "Informações");
		assertTrue(mensagem("Informação").contains("\nParsing\n"));
	}
}
